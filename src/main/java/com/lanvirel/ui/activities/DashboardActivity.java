package com.lanvirel.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Layout;
import android.text.SpannableString;
import android.text.style.AlignmentSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.lanvirel.App;
import com.lanvirel.R;
import com.lanvirel.adapters.AdapterMatkaGame;
import com.lanvirel.model.MatkaGameInfo;
import com.lanvirel.ui.BaseAppCompactActivity;
import com.lanvirel.utils.CommonUtils;
import com.lanvirel.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DashboardActivity extends BaseAppCompactActivity implements NavigationView.OnNavigationItemSelectedListener, AdapterMatkaGame.ButtonInfoClick, AdapterMatkaGame.ButtonPlayClick, SwipeRefreshLayout.OnRefreshListener {
    // 0 until the home popup has been shown once in this process
    private static int isFirstTime = 0;
    @BindView(R.id.layout_counter1)
    RelativeLayout layout_counter;
    @BindView(R.id.count)
    TextView fabCounter;
    @BindView(R.id.ll_funds)
    LinearLayout llFunds;
    @BindView(R.id.ll_withdraw_funds)
    LinearLayout llWithdrawFunds;
    private String TAG = "DashboardActivity";
    @BindView(R.id.rvMatkaGames)
    RecyclerView rvMatkaGames;
    AdapterMatkaGame adapterMatkaGame;
    ArrayList<MatkaGameInfo> matkaGameInfoArrayList;
    TextView tv_WalletBalance;
    @BindView(R.id.tv_user_mobile_no)
    TextView tvUserMobileNo;

    @BindView(R.id.tv_loren_notice)
    TextView tvLorenNotice;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.tv_starline_name)
    TextView tvStarLineName;

    TextView tvUserProfileName;
    TextView tvUserProfileMobileNumber;

    protected PreferenceUtils mPrefManager;
    private String phoneNumberInPrefs = "";
    private AlertDialog callOrWhatsAppDialog;
    private AlertDialog gameInfoDialog;
    private AlertDialog popupDialog;
    private DrawerLayout drawer_layout;
    // Counts unread chat messages while the dashboard is in front; onPause removes it
    private DatabaseReference unreadChat;
    private ChildEventListener unreadMessageListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard_drawer);

        //get new token
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(DashboardActivity.this,instanceIdResult -> {

                    Log.e("newToken",instanceIdResult.getToken());
                });

        mPrefManager = new PreferenceUtils(App.getInstance());

        ButterKnife.bind(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,R.color.colorGray,R.color.colorRed);
        drawer_layout = findViewById(R.id.drawer_layout);

        tvLorenNotice.setSelected(true);
        tvUserMobileNo.setText(mPrefManager.getWhatsAppNumber());
        tvLorenNotice.setText(mPrefManager.getLorenNotice());
        tvStarLineName.setText(mPrefManager.getStarLineName());

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setItemIconTintList(null);
        navigationView.setItemIconSize(72);

        Menu menu = navigationView.getMenu();
        MenuItem version = menu.findItem(R.id.nav_version_no);
        SpannableString s = new SpannableString(String.format("%s%s", getString(R.string.app_version), "1.0.0"));
        s.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, s.length(), 0);
        s.setSpan(new RelativeSizeSpan(0.7f), 0, s.length(), 0);
        version.setTitle(s);
        MenuItem nav_fund = menu.findItem(R.id.nav_funds);
        nav_fund.setVisible(false);

        MenuItem nav_starline_top = menu.findItem(R.id.nav_top_five_starlinw_winner);
        MenuItem nav_top_five = menu.findItem(R.id.nav_top_five_winner);

        if(mPrefManager.getAdvanceOptions().equals("1")){
            nav_starline_top.setVisible(true);
            nav_top_five.setVisible(true);
        }else{
            nav_starline_top.setVisible(false);
            nav_top_five.setVisible(false);
        }


        View headerView = navigationView.getHeaderView(0);
        navigationView.setNavigationItemSelectedListener(this);
        RelativeLayout headerLayout = headerView.findViewById(R.id.nav_header);
        tvUserProfileName = headerLayout.findViewById(R.id.tvUserProfileName);
        tvUserProfileMobileNumber = headerLayout.findViewById(R.id.tvUserProfileMobileNumber);

        setUpDashboardToolbar((btnMenu, tvTitle, tv_walletBalance, btn_notification) -> {
            btnMenu.setOnClickListener(v -> drawer_layout.openDrawer(Gravity.LEFT));
            this.tv_WalletBalance = tv_walletBalance;
            btn_notification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityOnTop(NotificationsActivity.class,false);
                }
            });
        });

        matkaGameInfoArrayList = new ArrayList<>();
        adapterMatkaGame = new AdapterMatkaGame(mActivity, matkaGameInfoArrayList, DashboardActivity.this, DashboardActivity.this);
        rvMatkaGames.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        rvMatkaGames.setAdapter(adapterMatkaGame);
    }

    @OnClick(R.id.ll_funds)
    void onAddMoneyClick() {
        startActivityOnTop(ProfileDetailsActivity.class, false);
    }

    @OnClick(R.id.btnNotifications)
    void onBtnNotificationClick(){
        startActivityOnTop(AccountStatementActivity.class,false);
    }

    @OnClick(R.id.btnHistory)
    void onBtnHistoryClick(){
        startActivityOnTop(HistoryActivity.class,false);
    }


    private void countUnreadMessage() {

        int[] unseenmessage = {0};

        layout_counter.setVisibility(View.GONE);


        unreadChat = FirebaseDatabase.getInstance().getReference().child("Chat").child(mPrefManager.getUserPhoneNo());
        unreadMessageListener = unreadChat
                .addChildEventListener(new ChildEventListener() {
                    @Override
                    public void onChildAdded(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {

                        if (snapshot.exists()) {
                            if (snapshot.child("seen").getValue().equals(false) && snapshot.child("senderid").getValue().equals("+911234567890")) {

                                unseenmessage[0]++;

                            }

                            if (unseenmessage[0] > 0) {
                                fabCounter.setText("" + unseenmessage[0]);
                                layout_counter.setVisibility(View.VISIBLE);
                            }

                        }

                    }

                    @Override
                    public void onChildChanged(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {

                    }

                    @Override
                    public void onChildRemoved(@NonNull DataSnapshot snapshot) {



                    }

                    @Override
                    public void onChildMoved(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {

                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {

                    }
                });



    }

    @OnClick(R.id.fab_chatwithus)
    void onKuberStarlineClick() {
        startActivityOnTop(StarlineDashboardActivity.class, false);
    }

    @OnClick(R.id.tv_user_mobile_no)
    void onUserMobileNoClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_call_or_whatsapp, null);
        builder.setView(view);
        callOrWhatsAppDialog = builder.create();
        callOrWhatsAppDialog.setCancelable(false);
        Objects.requireNonNull(callOrWhatsAppDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        callOrWhatsAppDialog.show();

        ImageView btnClose = view.findViewById(R.id.btn_close_call_or_whatsapp);
        btnClose.setOnClickListener(view1 -> callOrWhatsAppDialog.dismiss());

        RelativeLayout btnCall = view.findViewById(R.id.btn_call);
        btnCall.setOnClickListener(view12 -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("tel:" + mPrefManager.getCallNumber()));
            startActivity(intent);
            callOrWhatsAppDialog.dismiss();
        });

        RelativeLayout btnWhatsapp = view.findViewById(R.id.btn_whatsapp);
        btnWhatsapp.setOnClickListener(view13 -> {
            openWhatsApp(mPrefManager.getWhatsAppUrl());
            callOrWhatsAppDialog.dismiss();
        });
    }

    private void openWhatsApp(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @OnClick(R.id.ll_add_funds)
    void onAddFundClick() {
        startActivityOnTop(AddFundsViaUpiActivity.class, false);
    }

    @OnClick(R.id.ll_withdraw_funds)
    void onWithdrawFundClick() {
        startActivityOnTop(WithdrawFundsActivity.class, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        countUnreadMessage();
        if (mPrefManager.isMainNotificationEnabled()){
            FirebaseMessaging.getInstance().subscribeToTopic("main_notification");
        }

        if (mPrefManager.isGameNotificationEnabled()){
            FirebaseMessaging.getInstance().subscribeToTopic("game_notification");
        }

        if (mPrefManager.isStarlineNotificationEnabled()){
            FirebaseMessaging.getInstance().subscribeToTopic("starline_notification");
        }
        if (mPrefManager.isJackpotNotificationEnabled()){
            FirebaseMessaging.getInstance().subscribeToTopic("jackpot_notification");
        }
        if (CommonUtils.isConnected())
            getMatkaGameInfo();
        else
            CommonUtils.showNoInternetDialog(DashboardActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unreadChat.removeEventListener(unreadMessageListener);
    }

    private void getMatkaGameInfo() {
        matkaGameInfoArrayList.clear();
        adapterMatkaGame.notifyDataSetChanged();
        showProgressDialog();
        RequestQueue queue = App.getRequestQueue();
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, mPrefManager.getApiBaseUrl().concat("main_games.php?type=parent"), null, response -> {
            dismissProgressDialog();
            try {
                JSONArray jsonArray = response.getJSONArray("records");

                for (int i=0; i < jsonArray.length(); i++) {
                    MatkaGameInfo info = new MatkaGameInfo();
                    JSONObject jsonRec = jsonArray.getJSONObject(i);
                    info.setId(jsonRec.getString("id"));
                    info.setName(jsonRec.getString("name"));
                    info.setOpen_time(jsonRec.getString("open_time"));
                    info.setClose_time(jsonRec.getString("close_time"));
                    info.setResult_open_time(jsonRec.getString("result_open_time"));
                    info.setResult_close_time(jsonRec.getString("result_close_time"));
                    info.setResult(jsonRec.getString("result"));
                    info.setMsg(jsonRec.getString("msg"));
                    info.setDefault_bidding_date(jsonRec.getString("default_bidding_date"));
                    info.setDefault_bidding_game(jsonRec.getString("default_bidding_game"));
                    info.setBidding_status(jsonRec.getString("bidding_status"));
                    info.setStatus(jsonRec.getString("status"));
                    matkaGameInfoArrayList.add(info);
                }
                adapterMatkaGame.notifyDataSetChanged();
                if (CommonUtils.isConnected())
                    getUserDetails();
                else
                    CommonUtils.showNoInternetDialog(DashboardActivity.this);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            dismissProgressDialog();
            Log.i(TAG, error.toString());
        });

        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(15000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
        queue.add(jsObjRequest);

    }

    private void getUserDetails() {
        RequestQueue queue = App.getRequestQueue();
        showProgressDialog();

        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("userid", mPrefManager.getUserId());
            jsonBody.put("api_access_token", mPrefManager.getAccessToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjRequest = new JsonObjectRequest(Request.Method.POST, mPrefManager.getApiBaseUrl().concat("profile_details.php"), jsonBody, response -> {
            dismissProgressDialog();
            try {

                String wallet_balance = response.getString("balance");
                tv_WalletBalance.setText(wallet_balance);

                tvUserProfileName.setText(response.getString("username"));

                tvUserProfileMobileNumber.setText(response.getString("mobile"));

                if (mPrefManager.getPopOnHome()!=null){

                    if (mPrefManager.getPopOnHome().equals("1") && isFirstTime==0){
                        showPopupDialog();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            dismissProgressDialog();
            Log.e("Error", error.toString());
        });
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(15000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
        queue.add(jsonObjRequest);

    }

    private void showPopupDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_popup, null);
        builder.setView(view);
        popupDialog = builder.create();
        popupDialog.setCancelable(false);
        Objects.requireNonNull(popupDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);

        int width = (int)(getResources().getDisplayMetrics().widthPixels*0.9);
        int height = (int)(getResources().getDisplayMetrics().heightPixels*0.9);

        popupDialog.getWindow().setLayout(width, height);
        popupDialog.show();
        WebView webView = view.findViewById(R.id.web_view);
        isFirstTime=1;
        ImageView btnClose = popupDialog.findViewById(R.id.btn_close_popup_dialog);
        btnClose.setOnClickListener(view1 -> popupDialog.dismiss());

        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        webView.getSettings().setAllowFileAccess(true);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);



        webView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 7.1; One Build/KTU84L.H4) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/36.0.1985.135 Mobile Safari/537.36");
        webView.getSettings().setDomStorageEnabled(true);
        webView.addJavascriptInterface(new MyJavaScriptInterface(mActivity), "app");
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                App.showToast(description, Toast.LENGTH_SHORT);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                // links inside the popup open in an external app
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(request.getUrl());
                startActivity(i);
                return true;
            }
        });

        webView.loadUrl(mPrefManager.getPopupOnHomeUrl());

    }

    public class MyJavaScriptInterface {

        Context mContext;

        MyJavaScriptInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void close_popup() {

            popupDialog.dismiss();
        }

    }

    @Override
    public void onButtonPlayClick(MatkaGameInfo info) {
        Intent intent = new Intent(mActivity, GameDashboardActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("game_info", info);
        intent.putExtra("bundle", bundle);
        startActivityOnTop(intent, false);
    }

    @Override
    public void onButtonInfoClick(MatkaGameInfo info) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_game_info, null);
        builder.setView(view);
        gameInfoDialog = builder.create();
        gameInfoDialog.setCancelable(false);
        Objects.requireNonNull(gameInfoDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        gameInfoDialog.show();

        TextView labGameName = view.findViewById(R.id.tvGameName);
        labGameName.setText(info.getName());

        ImageView btnClose = view.findViewById(R.id.btn_close_game_info_dialog);
        btnClose.setOnClickListener(view1 -> gameInfoDialog.dismiss());


        TextView openBidLastTime = view.findViewById(R.id.open_bid_last_time);
        openBidLastTime.setText(info.getOpen_time());

        TextView closeBidLastTime = view.findViewById(R.id.close_bid_last_time);
        closeBidLastTime.setText(info.getClose_time());

        TextView openResultTime = view.findViewById(R.id.open_result_time);
        openResultTime.setText(info.getResult_open_time());

        TextView closeResultTime = view.findViewById(R.id.close_result_time);
        closeResultTime.setText(info.getResult_close_time());

        Button btnOkay = view.findViewById(R.id.btn_ok_game_info);
        btnOkay.setOnClickListener(view12 -> gameInfoDialog.dismiss());

    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_account_statement:
                drawer_layout.closeDrawer(GravityCompat.START);
                startActivityOnTop(AccountStatementActivity.class, false);
                break;
            case R.id.nav_funds:
                drawer_layout.closeDrawer(GravityCompat.START);
                startActivityOnTop(FundsActivity.class, false);
                break;
            case R.id.nav_game_rates:
                drawer_layout.closeDrawer(GravityCompat.START);
                startActivityOnTop(GameRatesActivity.class, false);
                break;
            case R.id.nav_home:
                drawer_layout.closeDrawer(GravityCompat.START);
                break;

            case R.id.nav_logout:
                drawer_layout.closeDrawer(GravityCompat.START);
                mPrefManager.logoutUser();
                startActivityOnTop(SplashActivity.class, true);
                break;
            case R.id.nav_my_history:
                drawer_layout.closeDrawer(GravityCompat.START);
                startActivityOnTop(HistoryActivity.class, false);
                break;
            case R.id.nav_notice_board_rules:
                drawer_layout.closeDrawer(GravityCompat.START);
                startActivityOnTop(NoticeBoardRulesActivity.class, false);
                break;
            case R.id.nav_notification:
                drawer_layout.closeDrawer(GravityCompat.START);
                startActivityOnTop(NotificationsActivity.class, false);
                break;
            case R.id.nav_profile:
                drawer_layout.closeDrawer(GravityCompat.START);
                startActivityOnTop(ProfileDetailsActivity.class, false);
                break;
            case R.id.nav_settings:
                drawer_layout.closeDrawer(GravityCompat.START);
                startActivityOnTop(SettingsActivity.class, false);
                break;

            case R.id.nav_top_five_winner:
                drawer_layout.closeDrawer(GravityCompat.START);
                startActivityOnTop(TopWinnersActivity.class, false);
                break;

            case R.id.nav_top_five_starlinw_winner:
                drawer_layout.closeDrawer(GravityCompat.START);
                startActivityOnTop(TopStarlineWinnersActivity.class, false);
                break;
            case R.id.nav_version_no:
                break;
        }
        return true;
    }

    @Override
    public void onRefresh() {
        new Handler().postDelayed(() -> {
            if (CommonUtils.isConnected())
                getMatkaGameInfo();
            else
                CommonUtils.showNoInternetDialog(DashboardActivity.this);
            swipeRefreshLayout.setRefreshing(false);
        }, 2000);
    }
}
