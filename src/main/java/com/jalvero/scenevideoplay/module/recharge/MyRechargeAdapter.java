/*
 * Supplies the cells of the recharge price grid and tracks which one the user picked. getView
 * reuses inflated cells through a ViewHolder stored as the view's tag and writes each option
 * label. While nothing is highlighted, getView marks the cell at position 0. Each cell's click
 * handler moves the highlight and records the position in last_pos, which getSelectedAmount turns
 * into the price MyRechargeActivity charges.
 */
package com.jalvero.scenevideoplay.module.recharge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalvero.scenevideoplay.R;

public class MyRechargeAdapter extends BaseAdapter {

	private Context context;
	private String[] moneyoptions;
	/**
	 * Tick image and label of the highlighted cell. The click handler compares against them to
	 * find and unmark the previous choice.
	 */
	private ImageView lastpoint;
	private TextView last_txt;
	/**
	 * getSelectedAmount maps this to a price. A tap on a cell sets it to that cell's position.
	 */
	private int last_pos = 0;


	public MyRechargeAdapter(Context c) {
		context = c;
	}

	public MyRechargeAdapter(Context c, String[] options) {
		context = c;
		moneyoptions = options;
	}

	@Override
	public int getCount() {
		return moneyoptions.length;
	}

	@Override
	public Object getItem(int arg0) {
		return moneyoptions[arg0];
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	/**
	 * Maps last_pos to the package price in yuan, in the same order as the option labels. For
	 * example, last_pos 3 gives 98. Any position outside 0 to 6 falls back to 6.
	 */
	public int getSelectedAmount() {
		int retNum = 6;
		switch (last_pos) {
		case 0:
			retNum=6;
			break;
		case 1:
			retNum=18;
			break;
		case 2:
			retNum=30;
			break;
		case 3:
			retNum=98;
			break;
		case 4:
			retNum=168;
			break;
		case 5:
			retNum=328;
			break;
		case 6:
			retNum=518;
			break;
		}
		return retNum;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_recharge_switchmoney, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.moneyMath_txt.setText(moneyoptions[position]);

		// Default selection: while no cell is highlighted, position 0 shows its tick and highlight
		// colour and becomes the remembered choice. This matches last_pos starting at 0.
		if (position == 0 && lastpoint == null) {
			holder.money_isselecter.setVisibility(View.VISIBLE);
			holder.moneyMath_txt.setTextColor(0xffedbc3b);
			lastpoint = holder.money_isselecter;
			last_txt = holder.moneyMath_txt;

		}

		final ViewHolder finalHolder = holder;

		holder.moneyMath_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Tapping the cell that is already highlighted does nothing.
				if (lastpoint != finalHolder.money_isselecter) {
					last_pos = position;
					Object t = finalHolder.money_isselecter.getTag();

					if (lastpoint != null
							&& lastpoint != finalHolder.money_isselecter) {
						lastpoint.setTag(-1);
						lastpoint
								.setVisibility(View.GONE);
					}
					if (last_txt != null
							&& last_txt != finalHolder.moneyMath_txt) {
						last_txt.setTag((-1));
						last_txt.setTextColor(0xff000000);
					}

					// The tapped cell becomes the reference for the next tap, whichever branch
					// below runs.
					lastpoint = finalHolder.money_isselecter;
					last_txt = finalHolder.moneyMath_txt;
					// Tag 1 marks a ticked cell and -1 an unticked one. A tag of 1 switches the
					// cell off; no tag or -1 switches it on. For example, a first tap on position
					// 2 finds no tag, sets 1 and shows the tick in the highlight colour.
					if (t != null && !t.toString().equals("-1")) {
						finalHolder.money_isselecter
								.setTag((-1));
						finalHolder.money_isselecter
								.setVisibility(View.GONE);
						finalHolder.moneyMath_txt.setTextColor(0xff000000);
					} else {
						finalHolder.money_isselecter
								.setTag(1);
						finalHolder.money_isselecter
								.setVisibility(View.VISIBLE);
						finalHolder.moneyMath_txt.setTextColor(0xffedbc3b);
					}
				}
			}
		});

		return convertView;
	}

	static class ViewHolder {
		@Bind(R.id.money_isselecter)
		ImageView money_isselecter;
		@Bind(R.id.moneyMath_txt)
		TextView moneyMath_txt;
		@Bind(R.id.moneyMath_layout)
        FrameLayout moneyMath_layout;

        ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

	}

}
