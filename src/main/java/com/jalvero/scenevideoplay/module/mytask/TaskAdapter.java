/*
 * Displays the user's task list in a RecyclerView: each row shows a task's name, description, gold
 * reward, icon and current/total progress, and finished tasks are drawn in gray with the
 * completion mark. The adapter reads the list it was given by reference, so the owner fills that
 * list and then calls notifyDataSetChanged. Tapping an unfinished row routes by the task's sid to
 * a profile screen, to a random pet's star screen, or to a live room picked from banner data. The
 * two cache-based routes use Gson to parse JSON saved under "pet_list" and "banner".
 */
package com.jalvero.scenevideoplay.module.mytask;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.gson.Gson;
import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.info.banner.MainBanner;
import com.jalvero.scenevideoplay.info.pet.PetListInfo;
import com.jalvero.scenevideoplay.info.set.UserTaskData;
import com.jalvero.scenevideoplay.module.mydetail.MyDetailActivity;
import com.jalvero.scenevideoplay.module.playing.PlayingActivity;
import com.jalvero.scenevideoplay.module.star.StarActivity;
import com.jalvero.scenevideoplay.util.GlideLoader;
import com.jalvero.scenevideoplay.util.NetCache;
import com.lidroid.xutils.util.LogUtils;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.List;
import java.util.Random;

public class TaskAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference, not copied; its size is the item count and adapter positions index into
     * it directly.
     */
    private List<UserTaskData.TasksEntity> tasks;
    private Context context;


    /**
     * Every row is built as a TaskViewHolder, so the cast holds for each holder made by
     * onCreateViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTask((TaskViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTaskViewHolder(parent, viewType);
    }

    public TaskAdapter(Context context, List<UserTaskData.TasksEntity> tasks) {
        this.tasks = tasks;
        this.context = context;
    }


    /**
     * Caches the row's child views, found once per inflated item_task layout, so binding only has
     * to set their values.
     */
    class TaskViewHolder extends RecyclerView.ViewHolder {
        private TextView progressText;
        private TextView titleText;
        private TextView descText;
        private TextView goldText;
        private TextView rewardText;
        private ImageView iconImage;
        private ImageView overIcon;
        private PercentRelativeLayout backLayout;
        private FrameLayout goInLayout;

        public TaskViewHolder(View itemView) {
            super(itemView);
            progressText = (TextView) itemView.findViewById(R.id.task_content_degree);
            titleText = (TextView) itemView.findViewById(R.id.task_bigtitle);
            descText = (TextView) itemView.findViewById(R.id.task_content);
            goldText = (TextView) itemView.findViewById(R.id.task_content_get);
            backLayout = (PercentRelativeLayout) itemView.findViewById(R.id.task_back);
            iconImage = (ImageView) itemView.findViewById(R.id.task_tubiao);
            overIcon = (ImageView) itemView.findViewById(R.id.task_overIcon);
            rewardText = (TextView) itemView.findViewById(R.id.task_huode);
            goInLayout = (FrameLayout) itemView.findViewById(R.id.task_goin);
        }
    }

    public TaskViewHolder createTaskViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent for layout params but attachToRoot false, since RecyclerView
        // attaches the row itself.
        return new TaskViewHolder(LayoutInflater.from(context).inflate(R.layout.item_task, parent, false));
    }

    /**
     * Background cycle for unfinished rows, chosen by position modulo the array length.
     */
    private int[] cardBackgrounds = new int[]{
            R.mipmap.myselfgeback,
            R.mipmap.myselfrenback,
            R.mipmap.meselfzhuback,
            R.mipmap.myselfsongback
    };

    /**
     * Fills one row; each view whose look depends on finish state is set on both branches, because
     * a recycled holder keeps the colors and visibility of the row it showed last.
     */
    public void bindTask(TaskViewHolder holder, final int position) {
        final UserTaskData.TasksEntity task = tasks.get(position);
        holder.titleText.setText(String.valueOf(tasks.get(position).getTaskName()));
        holder.descText.setText(String.valueOf(tasks.get(position).getDesc()));
        // The gold count is joined with a fixed suffix before valueOf, so valueOf just returns the
        // built string.
        holder.goldText.setText(String.valueOf(tasks.get(position).getGold() + "金币"));
        // Loads the normalized icon URL as a bitmap, with icon_gift shown while loading and on
        // error; the custom target is what lets a loaded bitmap be grayed.
        Glide.with(context).load(GlideLoader.normalizeUrl(tasks.get(position).getIcon())).asBitmap().error(R.mipmap.icon_gift).placeholder(R.mipmap.icon_gift)
                .into(new BitmapImageViewTarget(holder.iconImage) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Unless cached, the icon arrives after this bind, so a finished task's is grayed here.
                        view.setImageBitmap(task.isFinish() ? toGrayscale(resource) : resource);
                    }
                });
        // For example, position 5 gives 5 % 4 = 1, the second background; finished rows overwrite
        // this below.
        holder.backLayout.setBackgroundResource(cardBackgrounds[position % cardBackgrounds.length]);
        // Shown as current/total, e.g. 2/5.
        holder.progressText.setText(String.valueOf(tasks.get(position).getCurrCount() + "/" + tasks.get(position).getCount()));
        // This pass grays whatever drawable the ImageView holds right now, such as an icon Glide
        // has already set or the placeholder; an icon that arrives later is grayed in setResource
        // above.
        if (tasks.get(position).isFinish() == true) {
            // finished tasks show a grayscale icon and muted text
            Bitmap old = null;
            Drawable imgIcon = holder.iconImage.getDrawable();
            if (imgIcon instanceof GlideBitmapDrawable) {
                GlideBitmapDrawable glideBitmapDrawable = (GlideBitmapDrawable) imgIcon;
                old = glideBitmapDrawable.getBitmap();
            } else if (imgIcon != null) {
                BitmapDrawable bd = (BitmapDrawable) imgIcon;
                old = bd.getBitmap();
            }
            if (imgIcon != null) {
                holder.iconImage.setImageBitmap(toGrayscale(old));
            }
            // Finished rows use one light gray for every text view.
            holder.progressText.setTextColor(Color.rgb(202, 201, 198));
            holder.titleText.setTextColor(Color.rgb(202, 201, 198));
            holder.descText.setTextColor(Color.rgb(202, 201, 198));
            holder.goldText.setTextColor(Color.rgb(202, 201, 198));
            holder.rewardText.setTextColor(Color.rgb(202, 201, 198));
            holder.overIcon.setVisibility(View.VISIBLE);
            // Finished rows use the first background regardless of position.
            holder.backLayout.setBackgroundResource(R.mipmap.myselfgeback);
        } else {
            // Unfinished rows restore the normal colors: dark text, a gray description and a
            // golden reward.
            holder.overIcon.setVisibility(View.GONE);
            holder.progressText.setTextColor(Color.rgb(32, 32, 32));
            holder.titleText.setTextColor(Color.rgb(32, 32, 32));
            holder.descText.setTextColor(Color.rgb(173, 173, 173));
            holder.goldText.setTextColor(Color.rgb(237, 188, 58));
            holder.rewardText.setTextColor(Color.rgb(32, 32, 32));

        }

        holder.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Reads the task at click time through the captured position. Sids 1 and 2 both
                // open MyDetailActivity, 3 opens a random star screen and 5 opens a banner room;
                // any other sid does nothing, and so does a finished task for every handled sid.
                switch (tasks.get(position).getSid()) {
                    case 1:
                        if (tasks.get(position).isFinish() == false) {
                            Intent intent = new Intent(context, MyDetailActivity.class);
                            context.startActivity(intent);
                        }
                        break;
                    case 2:
                        if (tasks.get(position).isFinish() == false) {
                            Intent intent = new Intent(context, MyDetailActivity.class);
                            context.startActivity(intent);
                        }
                        break;
                    case 3:
                        if (tasks.get(position).isFinish() == false) {
                            startRandomStar();
                        }
                        break;

                    case 5:
                        if (tasks.get(position).isFinish() == false) {
                            openBannerRoom();
                        }
                        break;
                }
            }
        });
    }


    /**
     * Picks a random index in [0, size) of the cached pet_list show list and passes that pet's sid
     * as dogSid. The list must be non-empty, because nextInt rejects 0.
     */
    private void startRandomStar() {
        String  resultStr = NetCache.getCache(context, "pet_list");
        List<PetListInfo.ShowEntity> pets =new Gson().fromJson(resultStr,PetListInfo.class).getShow();
        Intent intent = new Intent(context, StarActivity.class);
        int index = new Random().nextInt(pets.size());
        LogUtils.d("petList =  "+resultStr);
        LogUtils.d("index = "+index);
        intent.putExtra("dogSid", pets.get(index).getSid());
        context.startActivity(intent);
    }

    /**
     * Opens the first cached banner whose URL is empty, passing its roomId to PlayingActivity;
     * with no cached banner JSON, or no banner lacking a URL, the tap does nothing.
     */
    private void openBannerRoom() {
        String bannerJson = NetCache.getCache(context, "banner");
        if (!TextUtils.isEmpty(bannerJson)) {
            List<MainBanner.ArrayEntity> banners = new Gson().fromJson(bannerJson, MainBanner.class).getArray();
            // The break stops after the first match, so at most one activity is started.
            for (int i = 0, size = banners.size(); i < size; i++) {
                if (TextUtils.isEmpty(banners.get(i).getUrl())) {
                    Intent intent = new Intent(context, PlayingActivity.class);
                    intent.putExtra("roomId", banners.get(i).getRoomId());
                    context.startActivity(intent);
                    break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    /**
     * Returns a new ARGB_8888 bitmap of the same size, with the original drawn through a
     * zero-saturation color matrix so each pixel loses its hue but keeps its lightness; the input
     * bitmap is not changed.
     */
    public Bitmap toGrayscale(Bitmap old) {
        Bitmap createBitmap = Bitmap.createBitmap(old.getWidth(), old.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        Paint paint = new Paint();
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0.0f);
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        canvas.drawBitmap(old, 0.0f, 0.0f, paint);
        return createBitmap;
    }


}
