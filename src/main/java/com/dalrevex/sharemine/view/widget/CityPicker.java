package com.dalrevex.sharemine.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.dalrevex.sharemine.db.MyDBHelper;
import com.dalrevex.widget.time.ArrayWheelAdapter;
import com.dalrevex.widget.time.OnWheelChangedListener;
import com.dalrevex.widget.time.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 省、市、区三级联动选择：三个滚轮并排，数据来自地区数据库（MyDBHelper）。
 * 换省时重新加载该省的市，换市时重新加载该市的区。
 */
public class CityPicker extends LinearLayout {

    private WheelView provincePicker;
    private WheelView cityPicker;
    private WheelView countyPicker;

    private MyDBHelper dbHelper;
    private List<City> provinceList = new ArrayList<>();
    private List<City> cityList = new ArrayList<>();
    private List<City> countyList = new ArrayList<>();

    public CityPicker(Context context) {
        super(context);
        init(context);
    }

    public CityPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        provincePicker = new WheelView(context);
        cityPicker = new WheelView(context);
        countyPicker = new WheelView(context);
        addView(provincePicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(cityPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(countyPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        if (isInEditMode()) {
            return;
        }

        dbHelper = new MyDBHelper(context);
        provinceList = dbHelper.getProvice();
        provincePicker.setAdapter(new ArrayWheelAdapter(names(provinceList), provinceList.size()));
        provincePicker.setCurrentItem(0);
        updateCities();

        provincePicker.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateCities();
            }
        });
        cityPicker.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateCounties();
            }
        });
    }

    private String[] names(List<City> list) {
        String[] names = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            names[i] = list.get(i).getName();
        }
        return names;
    }

    /**
     * 按选中的省加载市
     */
    private void updateCities() {
        City province = getItem(provinceList, provincePicker.getCurrentItem());
        cityList = province == null ? new ArrayList<City>() : dbHelper.getCityByParentId(province.getId());
        cityPicker.setAdapter(new ArrayWheelAdapter(names(cityList), cityList.size()));
        cityPicker.setCurrentItem(0);
        updateCounties();
    }

    /**
     * 按选中的市加载区
     */
    private void updateCounties() {
        City city = getItem(cityList, cityPicker.getCurrentItem());
        countyList = city == null ? new ArrayList<City>() : dbHelper.getCityByParentId(city.getId());
        countyPicker.setAdapter(new ArrayWheelAdapter(names(countyList), countyList.size()));
        countyPicker.setCurrentItem(0);
    }

    private City getItem(List<City> list, int index) {
        if (index >= 0 && index < list.size()) {
            return list.get(index);
        }
        return null;
    }

    /**
     * 没有数据时返回名称为空串的地区
     */
    private City getSelected(List<City> list, WheelView wheel) {
        City city = getItem(list, wheel.getCurrentItem());
        return city != null ? city : new City(null, "", null, null);
    }

    /**
     * 选中的省
     */
    public City getProvinceString() {
        return getSelected(provinceList, provincePicker);
    }

    /**
     * 选中的市
     */
    public City getCityString() {
        return getSelected(cityList, cityPicker);
    }

    /**
     * 选中的区
     */
    public City getConutrytring() {
        return getSelected(countyList, countyPicker);
    }
}
