/*
 * Lets the user pick a number type from a spinner and a free number from a grid, then asks the
 * server for the full number and hands it back to the calling screen. initViews reads the "type"
 * extra and starts loadNumberTypes, which fills numberTypes and the spinner. Choosing a spinner
 * entry sets numberType and numberTypeName and builds a new grid adapter; tapping a grid cell sets
 * number. Confirm checks both choices and calls requestNumber, which sends them with the current
 * year and, on success, finishes with RESULT_OK and the result under "bh". Both requests answer
 * through Retrofit callbacks that share the progressDialog field.
 */
package com.branorio.ksoa.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.branorio.ksoa.R;
import com.branorio.ksoa.adapter.NumberGridAdapter;
import com.branorio.ksoa.model.BwdbhResponse;
import com.branorio.ksoa.model.BwdbhResponse.NumberTypeBean;
import com.branorio.ksoa.model.NumberDescResponse;
import com.branorio.ksoa.model.User;
import com.branorio.ksoa.util.NetworkUtils;
import com.branorio.ksoa.util.UserStore;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectBwdbhActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.gv_swbh)
    GridView gvSwbh;
    @BindView(R.id.btn_close)
    TextView btnClose;
    @BindView(R.id.btn_confirm)
    TextView btnConfirm;
    @BindView(R.id.tv_bhlx)
    TextView tvBhlx;
    @BindView(R.id.spinner_bhlx)
    Spinner spinnerBhlx;

    private User user;
    /**
     * Holds whichever dialog was shown last; both request methods overwrite it and their callbacks
     * dismiss it.
     */
    private ProgressDialog progressDialog = null;
    private ArrayAdapter<String> spinnerAdapter;
    /**
     * Null until loadNumberTypes succeeds. Spinner positions index straight into it, because
     * spinnerItems is built from it in the same order.
     */
    private List<NumberTypeBean> numberTypes;
    private List<String> spinnerItems = new ArrayList<>();
    private int type;
    /**
     * numberType and numberTypeName are set by the spinner listener, number and fullNumber by the
     * grid listener; all stay null until the user makes that choice.
     */
    private String numberType;
    private String number;
    private String numberTypeName;
    private String fullNumber;
    /**
     * Replaced on every spinner selection, so grid clicks always refer to the cells of the type
     * chosen last.
     */
    private NumberGridAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_swbh;
    }

    @Override
    public void initViews() {
        title.setText("已选择编号：");
        title.setTextSize(getResources().getDimension(R.dimen.px_15));
        btnBack.setVisibility(View.VISIBLE);
        // The user must be loaded before loadNumberTypes, whose request map reads its fields.
        user = UserStore.getInstance(SelectBwdbhActivity.this).getUser();

        // Must be read before loadNumberTypes(), which sends it in the request.
        type = getIntent().getIntExtra("type", 0);
        loadNumberTypes();

        spinnerBhlx.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Uses the spinner position as an index into numberTypes, valid because both lists
                // share the same order.
                numberType = numberTypes.get(position).getNumberType();
                numberTypeName = numberTypes.get(position).getRecNumberName();
                tvBhlx.setText(numberTypeName);

                // A fresh adapter drops the old grid highlight, but number and fullNumber keep the
                // value from the previous type until another cell is tapped.
                adapter = new NumberGridAdapter(context, numberTypes.get(position));
                gvSwbh.setAdapter(adapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        gvSwbh.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // A used number is refused with a toast, and the earlier choice stays as it was.
                if (adapter.getItemAt(position).isUsed()) {
                    showToast("您选择的编号已经使用过!");
                    return;
                }
                number = adapter.getItemAt(position).getNumber();
                // Joins type name and number with a dash, e.g. name "A" and number "12" give
                // "A-12", shown in the title.
                fullNumber = numberTypeName + "-" + number;
                title.setText("已选择编号：" + fullNumber);
                adapter.selectItem(position);
            }
        });

    }

    @OnClick({R.id.btn_back, R.id.tv_bhlx, R.id.btn_confirm, R.id.btn_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_bhlx:
                // Tapping the label opens the spinner's drop-down in code, so the label acts as
                // the visible picker.
                spinnerBhlx.performClick();
                break;
            case R.id.btn_confirm:
                // Number is checked first, so with neither chosen only the "choose a number" toast
                // appears.
                if (number == null) {
                    showToast("请选择编号！");
                } else if (numberTypeName == null) {
                    showToast("请选择编号类型！");
                } else {
                    requestNumber();
                }
                break;
            case R.id.btn_close:
                finish();
                break;
        }
    }

    public void loadNumberTypes() {
        // Indeterminate and cancelable: the user can close it with back, but the request still
        // runs and its callback dismisses it again.
        progressDialog = ProgressDialog.show(context, "请稍等...", "加载中...", true, true);
        // Without a network the dialog is closed at once and no request is made.
        if (NetworkUtils.isNetworkAvailable(context)) {
            Map<String, String> map = new HashMap<>();
            map.put("BureauID", user.bureauID);
            map.put("database", "new");
            map.put("Guid", user.guid);
            map.put("imsi", user.imsi);
            // The int extra goes out as text, e.g. type 3 becomes "3".
            map.put("Type", type + "");
            map.put("username", user.userName);
            map.put("userpassword", user.password);
            map.put("validatecode", user.authCode);
            map.put("Version", user.version);

            apiService.getNumberTypes(map).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        if (response.code() == 200) {
                            BwdbhResponse bwdbhResponse = gson.fromJson(response.body(), BwdbhResponse.class);
                            // Success needs the first Data entry's Success to equal "True" exactly
                            // (case matters) and the first number type to have an ID; an empty
                            // list or null body throws and ends in the catch below.
                            if (bwdbhResponse.getData().get(0).getSuccess().equals("True")
                                    && bwdbhResponse.getNumberType().get(0).getID() != null) {
                                numberTypes = bwdbhResponse.getNumberType();
                                for (NumberTypeBean bean : numberTypes) {
                                    // Appended without clearing; loadNumberTypes runs once, from
                                    // initViews.
                                    spinnerItems.add(bean.getRecNumberName());
                                }
                                // The spinner shows spinnerItems through two layouts, one for the
                                // closed view and one for drop-down rows.
                                spinnerAdapter = new ArrayAdapter<>(context, R.layout.bg_spinner, spinnerItems);
                                spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                                spinnerBhlx.setAdapter(spinnerAdapter);
                            } else {
                                // Shows the server's own error text from the first Data entry.
                                showToast(bwdbhResponse.getData().get(0).getErrmessage());
                            }
                        } else {
                            // Non-200 replies show the HTTP reason phrase.
                            showToast(response.message());
                        }
                    } catch (Exception e) {
                        // Any parse error or null access in the block above ends here with a
                        // generic failure toast.
                        showToast("获取数据失败！");
                        e.printStackTrace();
                    }
                    // Placed after the try/catch so the dialog closes on every onResponse path.
                    if (progressDialog != null)
                        progressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // Called for transport failures such as timeouts or no connection, not for
                    // HTTP error codes.
                    if (progressDialog != null)
                        progressDialog.dismiss();
                    showToast("请求失败！");
                    t.printStackTrace();
                }
            });
        } else {
            if (progressDialog != null)
                progressDialog.dismiss();
            showToast("请检测网络！");
        }
    }

    /**
     * Needs numberType, number and numberTypeName set; onViewClicked only calls it after its null
     * checks.
     */
    public void requestNumber() {
        progressDialog = ProgressDialog.show(context, "请稍等...", "获取编号中...", true, true);
        if (NetworkUtils.isNetworkAvailable(context)) {
            // Four-digit year of the device's current date, in the default time zone.
            String year = new SimpleDateFormat("yyyy").format(new Date());
            apiService.getCurrentNumberDesc(numberType, year, number, numberTypeName).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        if (response.code() == 200) {
                            NumberDescResponse descResponse = gson.fromJson(response.body(), NumberDescResponse.class);
                            // Both the success flag and a non-null result are required before the
                            // screen closes.
                            if (descResponse.isSuccess() && descResponse.getResult() != null) {
                                Intent intent = new Intent();
                                // The caller reads the result under the key "bh" from the returned
                                // intent.
                                intent.putExtra("bh", descResponse.getResult());
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                showToast("获取编号失败！");
                            }
                        } else {
                            showToast(response.message());
                        }
                    } catch (Exception e) {
                        showToast("获取编号失败！");
                        e.printStackTrace();
                    }
                    // Runs even after finish() above, so the dialog never outlives the closing
                    // screen.
                    if (progressDialog != null)
                        progressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    if (progressDialog != null)
                        progressDialog.dismiss();
                    t.printStackTrace();
                }
            });
        } else {
            if (progressDialog != null)
                progressDialog.dismiss();
            showToast("请检测网络！");
        }
    }
}
