/*
 * Lets the user pick a province, city and district on a three-level wheel and sends the choice
 * through CityPresenter. Tapping the label asks the presenter for the region list. showCityList
 * hands a non-empty result to parseCityList, which rebuilds three index-aligned lists and then
 * builds and shows the picker. A confirmed pick stores "city-district" in selectedCity and writes
 * a label, and saving sends that value, or the launch value if nothing was picked. hideCityList
 * closes the screen after a save.
 */
package com.dranerix.miyi.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.bean.CityListBean;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.dranerix.miyi.R;
import com.dranerix.miyi.inject.InjectView;
import com.dranerix.miyi.inject.ViewInjector;
import com.dranerix.miyi.setting.c.CityPresenter;
import com.dranerix.miyi.setting.view.contract.CityListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改城市
 */
public class EditCityActivity extends AbsBaseActivity implements CityListView {
    /**
     * Shown in the label. Save sends selectedCity, or this value when nothing was picked.
     */
    private String initialCity;
    /**
     * Scratch list that parseCityList replaces for each first-level entry; it gathers that entry's
     * second-level names and is then appended to cityLists.
     */
    ArrayList<String> provinces;
    /**
     * Scratch list that parseCityList replaces for each second-level entry; it gathers the
     * third-level names under it.
     */
    ArrayList<String> districts;
    /**
     * Scratch list that parseCityList replaces for each first-level entry; it collects the
     * districts lists and is then appended to districtLists.
     */
    ArrayList<List<String>> cities;

    //省的名称集合
    private List<String> provinceNames = new ArrayList<>();
    /**
     * Entry p holds the second-level names under provinceNames entry p, so the picker's first and
     * second indexes line up.
     */
    ArrayList<List<String>> cityLists = new ArrayList<>();
    /**
     * Entry [p][c] holds the third-level names under second-level entry c of first-level entry p.
     */
    ArrayList<List<List<String>>> districtLists = new ArrayList<>();

    /**
     * Set on confirm and used only for the label text.
     */
    private String selectedProvince;
    /**
     * Holds "city-district" after a confirmed pick and is null before one; saveCity prefers it
     * over initialCity.
     */
    private String selectedCity;

    @InjectView(R.id.tvCity)
    TextView cityView;

    private com.bigkoo.pickerview.view.OptionsPickerView cityPicker;

    //选择省
    private int selectedProvinceIndex = 0;
    //选择市
    private int selectedCityIndex = 0;
    //选择区
    private int selectedDistrictIndex = 0;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_city;
    }

    protected void onCreate(Bundle savedInstanceState) {
        setHasToolBar(true);
        setStatusBarFlag(false, 0);
        super.onCreate(savedInstanceState);
    }

    public static void start(Context context, String city) {
        Intent intent = new Intent(context,EditCityActivity.class);
        intent.putExtra("city",city);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setToolBarTitle("编辑城市");
        ViewInjector.inject(this);

        if (getIntent() != null) {
            initialCity = getIntent().getStringExtra("city");
            // Concatenating with "" means a missing extra shows as the text null.
            cityView.setText(""+ initialCity);
        }
    }

    @Override
    protected void initClickListener() {
        // Each tap starts a new load; the list is not cached between taps.
        cityView.setOnClickListener(v -> onCityClicked(v) );

    }

    @Override
    protected void loadData() {
    }

    /**
     * The picker is not shown here. It appears only after the presenter calls showCityList with a
     * non-empty list.
     */
    private void onCityClicked(View v) {
        ((CityPresenter) getPresenter()).loadCityList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_btn_submit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.btn_save) {
            saveCity();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * When both values are null the method returns with no message. With a launch value and no
     * pick, that launch value is resent.
     */
    private void saveCity() {
        String city = selectedCity != null ? selectedCity : initialCity;
        if (city == null) {
            return;
        }
        // The loading indicator is hidden in hideCityList or onError.
        showLoading();
        ((CityPresenter) getPresenter()).editCity(city);
    }

    /**
     * Any exception while building or filling the picker is printed, and the picker is then not
     * shown.
     */
    private void showCityPicker() {
        try {
            cityPicker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // An empty province list clears the label and leaves selectedCity as it was.
                    if (provinceNames.size() == 0) {
                        cityView.setText("");
                    } else {
                        String province = provinceNames.get(options1);
                        // For the six listed first-level names the label shows the first-level
                        // name, and for all others it shows the second-level name. selectedCity is
                        // built the same way in both branches: second-level "A" with third-level
                        // "B" gives "A-B".
                        if ("北京市".equals(province) || "上海市".equals(province) || "天津市".equals(province) || "重庆市".equals(province) || "澳门".equals(province) || "香港".equals(province)) {
                            selectedCity = cityLists.get(options1).get(options2) + "-" + districtLists.get(options1).get(options2).get(options3);
                            selectedProvince = provinceNames.get(options1);
                        } else {
                            //返回的分别是三个级别的选中位置
                            selectedCity = cityLists.get(options1).get(options2) + "-" + districtLists.get(options1).get(options2).get(options3);
                            selectedProvince = cityLists.get(options1).get(options2);
                        }
                        cityView.setText(selectedProvince);
                    }
                }

            })
                    .setDecorView((ViewGroup) findViewById(R.id.rlCityLayout))
                    .setBgColor(getResources().getColor(R.color.white))
                    .setDividerColor(Color.parseColor("#D1D1D1"))
                    .setSelectOptions(0, 0, 0)
                    .setLayoutRes(R.layout.wheel_city_view, new com.bigkoo.pickerview.listener.CustomListener() {
                        @Override
                        public void customLayout(View v) {
                            final TextView tvCancel = (TextView) v.findViewById(R.id.tv_city_cancel);
                            final TextView tvSure = (TextView) v.findViewById(R.id.tv_city_sure);
                            // One drawable instance serves as the background of both buttons, so
                            // both get the same 15px corner radius.
                            RoundedBitmapDrawable roundedBackground = RoundedBitmapDrawableFactory.create(getResources(), BitmapFactory.decodeResource(getResources(), R.mipmap.charge_new_btn_bg));
                            roundedBackground.setCornerRadius(15f);
                            tvCancel.setBackground(roundedBackground);
                            tvSure.setBackground(roundedBackground);
                            tvCancel.setOnClickListener(v1 -> onCancelClicked(v1));
                            tvSure.setOnClickListener(v12 -> onSureClicked(v12));
                        }

                        // Dismissing without returnData means onOptionsSelect does not run and
                        // nothing is selected.
                        private void onCancelClicked(View view) {
                            cityPicker.dismiss();
                        }

                        // returnData runs first so onOptionsSelect gets the wheel positions before
                        // the picker closes.
                        private void onSureClicked(View view) {
                            cityPicker.returnData();
                            cityPicker.dismiss();
                        }
                    })
                    .build();
            // The three lists must stay index-aligned. They are the same objects that
            // parseCityList clears on the next load.
            cityPicker.setPicker(provinceNames,cityLists,districtLists);
            cityPicker.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected CityPresenter newPresenter() {
        return new CityPresenter();
    }


    @Override
    public void showCityList(List<CityListBean> cityList) {
        // An empty list shows no picker and no message.
        if (cityList.size() == 0) {
        }else {
            parseCityList(cityList);
        }
    }

    /**
     * Hides the loading started in saveCity, closes the screen and shows a success toast.
     */
    @Override
    public void hideCityList() {
        hideLoading();
        finish();
        ToastUtil.s(getContext(), "修改成功！");
    }

    @Override
    public void onError(String msg, int code) {
        hideLoading();
        ToastUtil.s(getContext(), msg + "");
    }

    public void parseCityList(List<CityListBean> cityList) {
        // Returns early on an empty list, so the previous lists and picker data are left as they
        // were.
        if (cityList.size() == 0) {return;}
        // Each tap loads the list again, so the previous entries are dropped first.
        provinceNames.clear();
        cityLists.clear();
        districtLists.clear();
        for (CityListBean bean : cityList) {
            provinceNames.add(bean.getV());
            // New lists for each first-level entry, so no entry shares a list with another.
            provinces = new ArrayList<>();
            cities = new ArrayList<>();
            for (CityListBean.NBeanX nBeans : bean.getN()) {
                provinces.add(nBeans.getV());
                // New list for each second-level entry, so each city gets its own district names.
                districts = new ArrayList<>();
                for (CityListBean.NBeanX.NBean cityList2 : nBeans.getN()) {
                    districts.add(cityList2.getV());
                }
                cities.add(districts);
            }
            districtLists.add(cities);
            cityLists.add(provinces);
        }
        // A new picker is built from the refilled lists on every load.
        showCityPicker();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
