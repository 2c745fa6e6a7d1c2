// Stand-in for the CityPicker library (com.lljjcoder): a province/city/district picker over a small built-in region
// list (ids are the national administrative division codes), shown as a dialog with three NumberPickers.
package com.lljjcoder.style.citypickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区三级联动选择器
 */
public class CityPickerView {
    private Context context;
    private CityConfig config = new CityConfig.Builder().build();
    private OnCityItemClickListener listener;
    private List<ProvinceBean> provinces;

    private NumberPicker provincePicker;
    private NumberPicker cityPicker;
    private NumberPicker districtPicker;

    public CityPickerView() {
    }

    /**
     * 初始化，载入地区数据
     */
    public void init(Context context) {
        this.context = context;
        // In this stub, only the four provinces built in by regions() are loaded, rather than the
        // library's full national region data, so a default province outside them falls back to
        // the first entry.
        provinces = regions();
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 弹出选择框，确定回调 onSelected，取消回调 onCancel
     */
    public void showCityPicker() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        provincePicker = newPicker(layout);
        cityPicker = newPicker(layout);
        districtPicker = newPicker(layout);

        int p = indexOfProvince(config.getDefaultProvinceName());
        ProvinceBean province = provinces.get(p);
        int c = indexOfCity(province.getCityList(), config.getDefaultCityName());
        CityBean city = province.getCityList().get(c);
        int d = indexOfDistrict(city.getDistrictList(), config.getDefaultDistrict());

        fill(provincePicker, provinceNames(), p);
        fillCities(p, c);
        fillDistricts(p, c, d);
        cityPicker.setWrapSelectorWheel(config.isCityCyclic());

        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCities(newVal, 0);
                fillDistricts(newVal, 0, 0);
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillDistricts(provincePicker.getValue(), newVal, 0);
            }
        });

        new AlertDialog.Builder(context)
                .setTitle(config.getTitle())
                .setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ProvinceBean province = provinces.get(provincePicker.getValue());
                        CityBean city = province.getCityList().get(cityPicker.getValue());
                        DistrictBean district = city.getDistrictList().get(districtPicker.getValue());
                        if (listener != null) {
                            listener.onSelected(province, city, district);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .show();
    }

    private NumberPicker newPicker(LinearLayout parent) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private void fillCities(int p, int c) {
        List<CityBean> cities = provinces.get(p).getCityList();
        String[] names = new String[cities.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = cities.get(i).getName();
        }
        fill(cityPicker, names, c);
    }

    private void fillDistricts(int p, int c, int d) {
        List<DistrictBean> districts = provinces.get(p).getCityList().get(c).getDistrictList();
        String[] names = new String[districts.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = districts.get(i).getName();
        }
        fill(districtPicker, names, d);
    }

    private static void fill(NumberPicker picker, String[] names, int selected) {
        // 先清空显示值，否则新的列表比旧的长时会越界
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(selected);
    }

    private String[] provinceNames() {
        String[] names = new String[provinces.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = provinces.get(i).getName();
        }
        return names;
    }

    private int indexOfProvince(String name) {
        for (int i = 0; i < provinces.size(); i++) {
            if (provinces.get(i).getName().equals(name)) {
                return i;
            }
        }
        return 0;
    }

    private static int indexOfCity(List<CityBean> cities, String name) {
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i).getName().equals(name)) {
                return i;
            }
        }
        return 0;
    }

    private static int indexOfDistrict(List<DistrictBean> districts, String name) {
        for (int i = 0; i < districts.size(); i++) {
            if (districts.get(i).getName().equals(name)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 内置地区数据：省/市/区，id 为行政区划代码
     */
    private static List<ProvinceBean> regions() {
        List<ProvinceBean> list = new ArrayList<>();

        ProvinceBean beijing = new ProvinceBean("110000", "北京市");
        CityBean beijingCity = city(beijing, "110100", "北京市");
        district(beijingCity, "110101", "东城区");
        district(beijingCity, "110102", "西城区");
        district(beijingCity, "110105", "朝阳区");
        district(beijingCity, "110108", "海淀区");
        list.add(beijing);

        ProvinceBean shanghai = new ProvinceBean("310000", "上海市");
        CityBean shanghaiCity = city(shanghai, "310100", "上海市");
        district(shanghaiCity, "310101", "黄浦区");
        district(shanghaiCity, "310104", "徐汇区");
        district(shanghaiCity, "310115", "浦东新区");
        list.add(shanghai);

        ProvinceBean guangdong = new ProvinceBean("440000", "广东省");
        CityBean guangzhou = city(guangdong, "440100", "广州市");
        district(guangzhou, "440104", "越秀区");
        district(guangzhou, "440105", "海珠区");
        district(guangzhou, "440106", "天河区");
        CityBean shenzhen = city(guangdong, "440300", "深圳市");
        district(shenzhen, "440304", "福田区");
        district(shenzhen, "440305", "南山区");
        list.add(guangdong);

        ProvinceBean zhejiang = new ProvinceBean("330000", "浙江省");
        CityBean hangzhou = city(zhejiang, "330100", "杭州市");
        district(hangzhou, "330102", "上城区");
        district(hangzhou, "330106", "西湖区");
        list.add(zhejiang);

        return list;
    }

    private static CityBean city(ProvinceBean province, String id, String name) {
        CityBean city = new CityBean(id, name);
        province.getCityList().add(city);
        return city;
    }

    private static void district(CityBean city, String id, String name) {
        city.getDistrictList().add(new DistrictBean(id, name));
    }
}
