// Stand-in for the area picker dialog: province, city and district from a small table.
package com.c.a;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class a_2 extends Fragment {

    /** Receives the chosen {province, city, district}; the host activity implements it. */
    public interface a_3 {
        void a(String[] area);
    }

    /** Province|city|districts, one city a line. */
    private static final String[] AREAS = {
            "北京市|北京市|东城区,西城区,朝阳区,海淀区",
            "上海市|上海市|黄浦区,徐汇区,浦东新区",
            "广东省|广州市|天河区,越秀区,海珠区",
            "广东省|深圳市|福田区,南山区,罗湖区",
            "浙江省|杭州市|西湖区,上城区,滨江区",
            "浙江省|宁波市|海曙区,鄞州区",
            "四川省|成都市|锦江区,武侯区,青羊区",
    };

    private final Map<String, Map<String, String[]>> table = new LinkedHashMap<>();
    private c_2 mode = c_2.ALL;
    private Dialog dialog;
    private NumberPicker province;
    private NumberPicker city;
    private NumberPicker district;

    public a_2() {
        for (String line : AREAS) {
            String[] parts = line.split("\\|");
            if (!table.containsKey(parts[0])) {
                table.put(parts[0], new LinkedHashMap<String, String[]>());
            }
            table.get(parts[0]).put(parts[1], parts[2].split(","));
        }
    }

    /** Sets which parts are asked for. */
    public void a(c_2 mode) {
        this.mode = mode;
    }

    /** Adds the picker to ft under tag and commits it; the dialog shows once the picker starts. */
    public void show(FragmentTransaction ft, String tag) {
        ft.add(this, tag);
        ft.commit();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (dialog == null) {
            dialog = buildDialog();
        }
        dialog.show();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (dialog != null) {
            dialog.hide();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
    }

    private Dialog buildDialog() {
        Dialog d = new Dialog(getActivity());
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(getActivity());
        title.setText("选择地区");
        title.setGravity(Gravity.CENTER);
        root.addView(title);
        LinearLayout columns = new LinearLayout(getActivity());
        province = column(columns);
        city = column(columns);
        district = column(columns);
        district.setVisibility(mode == c_2.ALL ? View.VISIBLE : View.GONE);
        root.addView(columns);
        Button ok = new Button(getActivity());
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof a_3) {
                    ((a_3) getActivity()).a(new String[] {current(province), current(city), current(district)});
                }
                dialog.dismiss();
            }
        });
        root.addView(ok);
        d.setContentView(root);
        d.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface di) {
                if (isAdded()) {
                    FragmentManager manager = getActivity().getSupportFragmentManager();
                    if (manager.getBackStackEntryCount() > 0) {
                        manager.popBackStackImmediate();
                    } else {
                        manager.beginTransaction().remove(a_2.this).commit();
                    }
                }
            }
        });
        province.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(city, table.get(current(province)).keySet());
                fillDistricts();
            }
        });
        city.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillDistricts();
            }
        });
        fill(province, table.keySet());
        fill(city, table.get(current(province)).keySet());
        fillDistricts();
        return d;
    }

    private NumberPicker column(LinearLayout parent) {
        NumberPicker p = new NumberPicker(getActivity());
        p.setWrapSelectorWheel(false);
        p.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        parent.addView(p, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return p;
    }

    private void fillDistricts() {
        fill(district, Arrays.asList(table.get(current(province)).get(current(city))));
    }

    private static void fill(NumberPicker p, Collection<String> values) {
        String[] names = values.toArray(new String[values.size()]);
        p.setDisplayedValues(null);
        p.setMinValue(0);
        p.setMaxValue(names.length - 1);
        p.setDisplayedValues(names);
        p.setValue(0);
    }

    private static String current(NumberPicker p) {
        return p.getDisplayedValues()[p.getValue()];
    }
}
