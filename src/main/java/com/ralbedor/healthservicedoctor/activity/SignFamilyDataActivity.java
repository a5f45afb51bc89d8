/*
 * Shows the detail screen for one signed family member: header details taken from the
 * SignFamilyMember passed in the launching intent, four tiles with the latest blood sugar, blood
 * pressure and heart-rate readings, and a horizontal strip of six module entries. onCreate runs
 * its steps in a fixed order: the module list is filled before the adapter wraps it, the tiles get
 * placeholders before any network reply can overwrite them, and the intent is parsed before the
 * header and the fetch read signFamilyMember. A tap on a module is routed by its label string in
 * processModuleClick, either to another screen or to a POST whose returned URL opens in a web
 * view. Readings arrive asynchronously, and processNewestData repaints the tiles, turning a value
 * red when its rank is not "0".
 */
package com.ralbedor.healthservicedoctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.builder.GetBuilder;
import com.hacker.okhttputil.builder.PostStringBuilder;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.internet_of_things_data.HealthDataManageActivity;
import com.ralbedor.healthservicedoctor.activity.manager_plan.ManagerPlanListForActivity;
import com.ralbedor.healthservicedoctor.activity.visitmanage.FollowUpInfoActivity;
import com.ralbedor.healthservicedoctor.activity.visitmanage.VisitHistoryActivity;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.comm.UserSession;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.utils.MyContactManager;
import com.ralbedor.healthservicedoctor.utils.SystemUtils;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.vo.ModuleData;
import com.ralbedor.healthservicedoctor.vo.NewestBPAndBSBean;
import com.ralbedor.healthservicedoctor.vo.SignFamilyMember;
import com.ralbedor.healthservicedoctor.vo.healthdata.BPData;
import com.ralbedor.healthservicedoctor.vo.healthdata.BSData;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SignFamilyDataActivity extends BaseCompatActivity {

	@BindView(R.id.iv_head)
	HeadImageView ivHead;
	@BindView(R.id.tv_name)
	TextView tv_name;
	@BindView(R.id.tv_signedState)
	TextView tv_signedState;
	@BindView(R.id.tv_phone)
	TextView tvPhone;
	@BindView(R.id.btn_dialPhone)
	Button btnDialPhone;
	@BindView(R.id.tv_main_address)
	TextView tv_main_address;
	@BindView(R.id.tv_my_archives1)
	TextView tvMyArchives1;
	@BindView(R.id.tv_my_archives2)
	TextView tvMyArchives2;
	@BindView(R.id.tv_my_archives3)
	TextView tvMyArchives3;
	@BindView(R.id.tv_my_archives4)
	TextView tvMyArchives4;
	@BindView(R.id.ll_healthDatas)
	LinearLayout llHealthDatas;
	@BindView(R.id.recyclerview)
	RecyclerView recyclerview;

	private SignFamilyMember signFamilyMember;
	private CommonAdapter adapter;
	/**
	 * Filled once by initModuleData before initAdapter hands it to the adapter; entry order is
	 * tile order, and processModuleClick matches on each entry's name.
	 */
	private List<ModuleData> moduleDataList = new ArrayList<>();
	@BindView(R.id.tv_nickname)
	TextView tv_nickname;
	@BindView(R.id.tv_signedMode)
	TextView tvSignedMode;
	@BindView(R.id.toolbar_title)
	TextView toolbarTitle;

	/**
	 * Carries the member as a Serializable extra under "sign_family", the same key parseIntent
	 * reads back.
	 */
	public static void start(Context context, SignFamilyMember signFamilyMember) {
		Intent intent = new Intent();
		intent.setClass(context, SignFamilyDataActivity.class);
		intent.putExtra("sign_family", signFamilyMember);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_family_data);
		ButterKnife.bind(this);
		setToolBar(R.id.toolbar, true);
		toolbarTitle.setText(R.string.detail_data);
		// Must run before initAdapter, which takes this list as its data.
		initModuleData();
		// Sets "- -" placeholders in black so the tiles are filled even when the fetch fails or
		// never runs.
		initNewestBPAndBS();
		parseIntent();
		initHeadView();
		initListener();
		initAdapter();
		// Runs last because it builds its URL from signFamilyMember, which parseIntent sets.
		getNewestBPAndBS();
	}

	private void parseIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			signFamilyMember = (SignFamilyMember) intent.getSerializableExtra("sign_family");
			tvSignedMode.setText(signFamilyMember.getSignChannal());
		}
	}

	private void initHeadView() {
		if (signFamilyMember == null) {
			return;
		}
		ivHead.loadBuddyAvatar(signFamilyMember.getId() + "");
		tv_name.setText(signFamilyMember.getName());
		toolbarTitle.setText(signFamilyMember.getName());
		tv_nickname.setText(signFamilyMember.getGender());
		tv_main_address.setText(signFamilyMember.getMainAddress());
		// With no mobile number the dial button is hidden; INVISIBLE keeps its space in the
		// layout, unlike GONE.
		if(signFamilyMember.getMobile() == null || TextUtils.isEmpty(signFamilyMember.getMobile())) {
			tvPhone.setText("");
			btnDialPhone.setVisibility(View.INVISIBLE);
		}else {
			// Shows the same prefix-free number that the dial button passes to
			// SystemUtils.callPhone.
			tvPhone.setText(signFamilyMember.getNoPrefixPhone());
			btnDialPhone.setVisibility(View.VISIBLE);
		}

		tv_signedState.setText(signFamilyMember.getPayState());
	}

	public void initListener(){
		btnDialPhone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads signFamilyMember at click time, so it dials whatever member the activity
				// holds then.
				SystemUtils.callPhone(SignFamilyDataActivity.this, signFamilyMember.getNoPrefixPhone());
			}
		});
	}

	/**
	 * Checks login, then member, then network, each showing a toast and returning before any
	 * request is made. After that it POSTs an empty body with the user id in the query string and
	 * opens the returned string as a page URL.
	 */
	private void makeHealthDocmentRquest() {
		if (!UserSession.getInstance().isLogin()) {
			ToastUtil.showLongToast("你尚未登录");
			return;
		}
		if(signFamilyMember == null){
			ToastUtil.showLongToast("联系人信息不可用");
			return;
		}
		if (!NetworkUtil.isNetworkConnected(MyApplication.getInstance())) {
			ToastUtil.showLongToast("网络不可用");
			return;
		}
		if (!NetworkUtil.isNetworkConnected(MyApplication.getInstance())) {
			ToastUtil.showLongToast("网络不可用");
			return;
		}
		// Both callbacks below dismiss this dialog, on error and on any response.
		DialogMaker.showProgressDialog(this, "处理中", false);
		RequestEntity requestEntity = new RequestEntity();

		// For a member with id 42 this gives the endpoint URL followed by "?UserId=42".
		String url = Contants.APIURL.POST_DATAS_MEDICALSERVICE.getUrl() + "?UserId=" +signFamilyMember.getId() ;
		PostStringBuilder postString = OkHttpUtils.postString();
		postString.url(url)
				.headers(requestEntity.getHeader())
				.content("").
				build().execute(new JsonCallBack<ResponseEntity<String>>() {

			@Override
			public void onError(Call call, Exception e, RequestCall requestCall) {
				DialogMaker.dismissProgressDialog();
				ToastUtil.showLongToast("网络异常，请稍后尝试");
			}

			@Override
			public void onResponse(ResponseEntity<String> response, RequestCall requestCall) {
				DialogMaker.dismissProgressDialog();
				if (response.isOK()) {
					// rstData is used directly as the page URL, and the title wraps the member's
					// name.
					String url = response.getRstData();
					String title ="健康档案("+signFamilyMember.getName()+")";
					WebViewActivity.start(SignFamilyDataActivity.this,title, url, null);
				} else {
					ToastUtil.showLongToast("数据异常，请稍后尝试");
				}
			}
		});
	}

	private void initAdapter() {
		// convert binds each ModuleData's name and icon into one listitem_module_contact row.
		adapter = new CommonAdapter<ModuleData>(this, R.layout.listitem_module_contact, moduleDataList) {
			@Override
			protected void convert(ViewHolder holder, ModuleData deptBean, int position) {
				holder.setText(R.id.tv_module_name, deptBean.getName());
				holder.setImageResource(R.id.iv_module_image, deptBean.getImageResourceId());
			}
		};
		adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
				// The adapter's data is moduleDataList, so position maps straight to the tapped
				// entry.
				ModuleData moduleData = (ModuleData) adapter.getDatas().get(position);
				processModuleClick(moduleData.getName());
			}

			@Override
			public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
				return false;
			}
		});
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		// Horizontal layout makes the modules scroll sideways as one strip.
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerview.setLayoutManager(layoutManager);
		recyclerview.setAdapter(adapter);
	}

	/**
	 * Builds a fresh ContactData from the member on every tap and compares the label with the
	 * strings set in initModuleData. A label that matches no branch does nothing, so a label
	 * changed in only one of the two places leaves its tile inert.
	 */
	private void processModuleClick(String moduleName) {
		ContactData contactData = new ContactData();
		contactData.setIm_guid(signFamilyMember.getIm_guid());
		contactData.setUid(""+signFamilyMember.getId());
		contactData.setName(signFamilyMember.getName());
		if (moduleName.equals("健康档案")) {
			makeHealthDocmentRquest();
		} else if (moduleName.equals("健康数据")) {
			HealthDataManageActivity.startActivity(SignFamilyDataActivity.this, contactData,0);
		} else if (moduleName.equals("预约挂号")) {
			ToastUtil.showLongToast("此功能暂未开放");
		} else if (moduleName.equals("随访表单")) {
			// The follow-up screen needs the resident's record ids, which only the contact list holds
			ContactData contact = MyContactManager.getInstance().getContactByIm(contactData.getIm_guid());
			// Falls back to the ContactData built above when the contact manager has no entry for
			// this IM guid.
			FollowUpInfoActivity.startActivity(SignFamilyDataActivity.this, contact == null ? contactData : contact);
		} else if (moduleName.equals("随访历史")) {
			Intent intent = new Intent(SignFamilyDataActivity.this, VisitHistoryActivity.class);
			intent.putExtra("contactData", contactData);
			startActivity(intent);
		} else if (moduleName.equals("管理计划")) {
			ManagerPlanListForActivity.start(SignFamilyDataActivity.this,contactData);
		}
	}

	/**
	 * Adds six entries; their order fixes the tile order, and their names are the keys
	 * processModuleClick compares against.
	 */
	private void initModuleData() {
		ModuleData moduleDataHealth = new ModuleData();
		moduleDataHealth.setName("健康档案");
		moduleDataHealth.setImageResourceId(R.drawable.jiankangdangan_wo);
		moduleDataList.add(moduleDataHealth);

		ModuleData healthDatas = new ModuleData();
		healthDatas.setName("健康数据");
		healthDatas.setImageResourceId(R.drawable.jiankangshuju_wo);
		moduleDataList.add(healthDatas);

		ModuleData appointments = new ModuleData();
		appointments.setName("预约挂号");
		appointments.setImageResourceId(R.drawable.yuyueguahao_wo);
		moduleDataList.add(appointments);

		ModuleData followUpForms = new ModuleData();
		followUpForms.setName("随访表单");
		followUpForms.setImageResourceId(R.drawable.suifang_wo);
		moduleDataList.add(followUpForms);

		ModuleData folloUpHistory = new ModuleData();
		folloUpHistory.setName("随访历史");
		folloUpHistory.setImageResourceId(R.drawable.suifanglishi_wo);
		moduleDataList.add(folloUpHistory);

		ModuleData managerPlan = new ModuleData();
		managerPlan.setName("管理计划");
		managerPlan.setImageResourceId(R.drawable.guanlijihua);
		moduleDataList.add(managerPlan);
	}

	private void initNewestBPAndBS() {
		String default_value = "- -";
		setupArchivesValues(default_value, default_value, default_value, default_value, new String[]{"black", "black", "black", "black"});
	}

	/**
	 * Returns silently when offline, leaving the placeholders. The URL template gets {count} set
	 * to "1" and {uid} set to the member id; errors and non-OK responses also leave the tiles
	 * unchanged.
	 */
	private void getNewestBPAndBS() {
		if (!NetworkUtil.isNetworkConnected(MyApplication.getInstance())) {
			return;
		}

		final RequestEntity entity = new RequestEntity();
		GetBuilder getBuilder = OkHttpUtils.get();
		String url = Contants.APIURL.GET_NEWESTBPANDBS.getUrl().replace("{count}", "1").replace("{uid}", "" + signFamilyMember.getId());
		getBuilder.url(url).headers(entity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<NewestBPAndBSBean>>() {

			@Override
			public void onError(Call call, Exception e, RequestCall requestCall) {
			}

			@Override
			public void onResponse(ResponseEntity<NewestBPAndBSBean> response, RequestCall requestCall) {
				if (response.isOK()) {
					processNewestData(response.getRstData());
				}
			}
		});
	}

	/**
	 * Index meaning in rank: 0 blood sugar, 1 systolic, 2 diastolic, 3 heart rate, matching
	 * setupArchivesValues. Only the first item of each list is read, and an empty list keeps that
	 * tile at "- -".
	 */
	private void processNewestData(NewestBPAndBSBean data) {
		String default_value = "- -";
		String bs = default_value;
		String high = default_value;
		String low = default_value;
		String heartRate = default_value;
		String[] rank = new String[]{"black", "black", "black", "black"};
		if (data.getBSList().size() != 0) {
			BSData bsData = data.getBSList().get(0);
			// A reading of 0.0 counts as missing; 5.6 becomes "5.6".
			bs = bsData.getBs() == 0.0d ? default_value : bsData.getBs() + "";
			// A rank of "0" after trimming means normal; any other text turns the value red.
			if (!bsData.getBSRank().trim().equals("0")) {
				rank[0] = "red";
			}
		}

		if (data.getBPList().size() != 0) {
			BPData bpData = data.getBPList().get(0);
			high = TextUtils.isEmpty(bpData.getHigh()) ? default_value : bpData.getHigh();
            low = TextUtils.isEmpty(bpData.getLow()) ? default_value : bpData.getLow();
            heartRate = TextUtils.isEmpty(bpData.getHeartRate()) ? default_value : bpData.getHeartRate();
			// One BP rank colours both systolic and diastolic; heart rate has its own rank.
			if (!bpData.getBPRank().trim().equals("0")) {
				rank[1] = "red";
				rank[2] = "red";
			}
			if (!bpData.getHRRank().trim().equals("0")) {
				rank[3] = "red";
			}
		}

		// Example: empty BS list, BP rank "2", HR rank "0" gives tile 1 "- -" in black, tiles 2
		// and 3 in red and tile 4 in black.
		setupArchivesValues(bs, high, low, heartRate, rank);
	}

	private void setupArchivesValues(String bs, String high, String low, String heartRate, String[] rank) {
		// Each tile reads as a label line, then the value in bold, enlarged text in the rank
		// colour, then the unit line.
		tvMyArchives1.setText(Html.fromHtml("血糖值<br/><font color='" + rank[0] + "'><strong><big>" + bs + "</big></strong></font><br/>mmol/L"));
		tvMyArchives2.setText(Html.fromHtml("收缩压<br/><font color='" + rank[1] + "'><strong><big>" + high + "</big></strong></font><br/>mmHg"));
		tvMyArchives3.setText(Html.fromHtml("舒张压<br/><font color='" + rank[2] + "'><strong><big>" + low + "</big></strong></font><br/>mmHg"));
		tvMyArchives4.setText(Html.fromHtml("心率<br/><font color='" + rank[3] + "'><strong><big>" + heartRate + "</big></strong></font><br/>bpm"));
	}
}
