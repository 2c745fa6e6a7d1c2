/*
 * Lets the user pick a place in the city passed in as the cityName extra, and returns that place
 * to the caller. Typing runs a keyword search limited to that city. Its results fill one adapter
 * that both searchListView and listView display, so the list that is visible decides what the user
 * sees. Picking a search result puts a marker on the map and runs the search again within 1000
 * metres of that point, with the results shown in llAddList. Tapping a row of listView or the
 * marker's info window ends the activity with RESULT_OK and the extras address, detail, lat and
 * lon.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.sharemine.view.base.BaseQuickAdapter;
import com.dalrevex.sharemine.view.base.BaseViewHolder;
import com.dalrevex.sharemine.view.widget.ClearEditText;

import java.util.ArrayList;

/**
 * 新增服务地址
 */
public class AddServerAddressActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.editText)
    ClearEditText editText;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.llAddList)
    LinearLayout llAddList;
    @BindView(R.id.searchListView)
    ListView searchListView;
    @BindView(R.id.llempty)
    LinearLayout llempty;
    @BindView(R.id.tvCurrentCity)
    TextView tvCurrentCity;
    /**
     * City name from the launching intent; it labels tvCurrentCity and limits every search.
     */
    private String cityName;
    /**
     * Map taken from mapView in initComponent and used by the marker, camera and info window code.
     */
    private AMap map;
    /**
     * Query of the latest search, replaced on each call to queryAddress.
     */
    private PoiSearch.Query query;
    /**
     * Page requested by queryAddress; nothing in this class changes it from 1.
     */
    private int currentPage = 1;
    /**
     * One adapter is shared by listView and searchListView, so each setDatas call changes the rows
     * of both.
     */
    private BaseQuickAdapter<PoiItem> adapter;
    /**
     * The place picked from searchListView, which the map marker shows.
     */
    private PoiItem selectedPoi;
    /**
     * The latest search sent; replies from older searches are ignored.
     */
    private PoiSearch currentSearch;

    @Override
    protected void findWidgets() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_add_server_address);
        // The map view needs the creation callback and the saved state passed to it; the lifecycle
        // methods further down pass on the rest.
        mapView.onCreate(savedInstanceState);

    }

    @Override
    protected void initComponent() {
        cityName = getIntent().getStringExtra("cityName");
        tvCurrentCity.setText(cityName);
        map = mapView.getMap();
        // Starts in the empty state: only llempty shows until text is typed.
        llempty.setVisibility(View.VISIBLE);
        searchListView.setVisibility(View.GONE);
        llAddList.setVisibility(View.GONE);
        adapter = new BaseQuickAdapter<PoiItem>(this, R.layout.item_server_address) {
            @Override
            public void convert(BaseViewHolder holder, PoiItem datas) {
                holder.setText(R.id.tvName, datas.getTitle());
                // The row address joins city, administrative area and title with no separators.
                holder.setText(R.id.tvAddress,datas.getCityName() + datas.getAdName() + datas.getTitle());
            }
        };
        listView.setAdapter(adapter);
        searchListView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Clearing the box goes back to the empty state without searching.
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    llempty.setVisibility(View.VISIBLE);
                    searchListView.setVisibility(View.GONE);
                    llAddList.setVisibility(View.GONE);
                } else {
                    // Each edit that leaves text starts a fresh search with no location bound;
                    // replies from searches replaced by later edits are dropped in queryAddress.
                    queryAddress(editText.getText().toString(), null);
                    llempty.setVisibility(View.GONE);
                    searchListView.setVisibility(View.VISIBLE);
                    llAddList.setVisibility(View.GONE);
                }
            }
        });
        map.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {

            @Override
            public void onInfoWindowClick(Marker marker) {
                // Takes the POI the marker was made from.
                PoiItem datas = selectedPoi;

                LatLonPoint point = datas.getLatLonPoint();

                //////赋值
                Intent intent = new Intent();
                intent.putExtra("address", datas.getTitle());
                // The city name is not added again if it already appears in area plus title. For
                // example, city A, area B and title C give detail ABC, while title "A Tower" in
                // area B gives "BA Tower".
                if((datas.getAdName() + datas.getTitle()).contains(datas.getCityName())) {
                    intent.putExtra("detail", datas.getAdName() + datas.getTitle());
                }else {
                    intent.putExtra("detail", datas.getCityName() + datas.getAdName() + datas.getTitle());
                }
                // Coordinates go back as strings, not doubles.
                intent.putExtra("lat", String.valueOf(point.getLatitude()));
                intent.putExtra("lon", String.valueOf(point.getLongitude()));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Removes the previous marker so only the chosen place is marked.
                map.clear();
                llempty.setVisibility(View.GONE);
                searchListView.setVisibility(View.GONE);
                // Switches to llAddList, which holds listView; the nearby search started below
                // refills the shared adapter that listView reads from.
                llAddList.setVisibility(View.VISIBLE);
                PoiItem datas = adapter.getItem(i);
                // Stored before the marker is added so the info window click can read it.
                selectedPoi = datas;
                LatLng latLng = new LatLng(datas.getLatLonPoint().getLatitude(), datas.getLatLonPoint().getLongitude());
                map.addMarker(new MarkerOptions().position(latLng).title(datas.getTitle()));

                // Zoom 15, tilt 30 degrees, bearing 0, animated over 100 ms with no callback.
                CameraPosition cameraPosition = new CameraPosition(latLng, 15, 30, 0);
                CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
                map.animateCamera(cameraUpdate, 100, null);

// 位置
                queryAddress(editText.getText().toString(), latLng);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // This row comes from the shared adapter, so it holds a result of the latest
                // search, usually the one bounded around the chosen point. It returns the same
                // extras as the info window click.
                PoiItem datas = adapter.getItem(i);
                LatLonPoint point = datas.getLatLonPoint();

                //////赋值
                Intent intent = new Intent();
                intent.putExtra("address", datas.getTitle());
                if((datas.getAdName() + datas.getTitle()).contains(datas.getCityName())) {
                    intent.putExtra("detail", datas.getAdName() + datas.getTitle());
                }else {
                    intent.putExtra("detail", datas.getCityName() + datas.getAdName() + datas.getTitle());
                }
                intent.putExtra("lat", String.valueOf(point.getLatitude()));
                intent.putExtra("lon", String.valueOf(point.getLongitude()));
                setResult(RESULT_OK, intent);
                finish();
            }

        });
    }


    /**
     * 根据关键词查询地址
     */
    private void queryAddress(String address, LatLng latLng) {
        query = new PoiSearch.Query(address, "", cityName);// 第一个参数表示查询关键字，第二个参数表示POI搜索类型，第三个参数表示POI搜索区域（空字符串代表全国）
        final PoiSearch poiSearch = new PoiSearch(this, query);
        query.setPageSize(10);// 设置每页最多返回多少条poiitem
        // With the city limit on, results stay inside cityName.
        query.setCityLimit(true);
        query.setPageNum(currentPage);// 设置查第一页
        // A chosen point adds a circular bound of 1000 metres around it; without one the search
        // covers the whole city.
        if (latLng != null) {
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latLng.latitude, latLng.longitude), 1000));
        }

        // Recorded before the search starts so that the listener below can tell whether it is
        // still the newest search.
        currentSearch = poiSearch;
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int rCode) {
                // Replies from searches that a newer one has replaced are dropped.
                if (poiSearch == currentSearch) {
                    AddServerAddressActivity.this.onPoiSearched(result, rCode);
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {
            }
        });
        poiSearch.searchPOIAsyn();// 异步搜索
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Only reply code 1000 replaces the rows; any other code leaves both lists showing the
        // previous results.
        if (rCode == 1000) {
            ArrayList<PoiItem> poiItems = result.getPois();
            adapter.setDatas(poiItems);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }
}
