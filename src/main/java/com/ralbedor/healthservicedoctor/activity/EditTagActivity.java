/*
 * Edits one contact tag. The screen reads the tag name from the launching intent and collects that
 * tag's members from the application-wide contact list. The user can rename the tag, add members
 * through a picker, remove members in a toggled delete mode, open a group chat or the plan list,
 * or delete the tag. Saving compares the current state with what was loaded and sends only the
 * POST requests that are needed, each keyed by the tag's sid from tag_sid_map. On a successful
 * response the shared lists in MyApplication are updated in place and the screen finishes.
 * parseIntent must run before the adapter is built, because the adapter wraps list_tag_people
 * itself.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.builder.PostStringBuilder;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.choose_contact.ChoosePeopleForTagActivity;
import com.ralbedor.healthservicedoctor.activity.manager_plan.ManagerPlanListForActivity;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.utils.DialogUtil;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.widget.ClearEditText;
import com.ralbedor.healthservicedoctor.widget.recycleviewitemdivider.GridSpacingItemDecoration;
import com.netease.nim.demo.session.SessionHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 修改编辑标签界面
 */
public class EditTagActivity extends BaseCompatActivity implements MultiItemTypeAdapter.OnItemClickListener {

	/**
	 * Request code for the member picker; onActivityResult accepts a result only when it carries
	 * this code.
	 */
	private static final int CHOOSE_PEOPLE = 200;
	@BindView(R.id.toolbar_title)
	TextView toolbarTitle;
	@BindView(R.id.tv_save)
	TextView tvSave;
	// 标签名
	@BindView(R.id.et_tag_name)
	ClearEditText et_tag_name;
	// 联系人列表
	private ArrayList<ContactData> list_tag_people = new ArrayList<ContactData>();
	private CommonAdapter adapter;
	/**
	 * When true, every cell shows its delete badge and a tap removes that member instead of
	 * opening the contact's details.
	 */
	private boolean isItemNeedDelete = false;
	@BindView(R.id.recyclerview)
	RecyclerView mRecyclerView;
	private MyApplication myApplication;
	/**
	 * Tag name as received. Every request uses it to look up the sid in tag_sid_map, because the
	 * sid stays stored under the old name until a rename succeeds.
	 */
	private String oldTagName;
	/**
	 * Set only in saveTag, just before the requests are sent, and read by both response handlers.
	 */
	private String newTagName;
	/**
	 * Stays 0 when no tag name was passed in; checkOriginalListIsChange compares the current size
	 * against it.
	 */
	private int originalListSize = 0;// 原始成员列表大小

	/**
	 * The "data" extra carries the tag name that parseIntent reads back as oldTagName. The result
	 * comes back to the caller's onActivityResult with requestCode.
	 */
	public static void startForResult(Activity context, String userName, int requestCode) {
		Intent intent = new Intent(context, EditTagActivity.class);

		intent.putExtra("data", userName);

		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

		context.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_edit_tag);
		ButterKnife.bind(this);

		setToolBar(R.id.toolbar, true);
		toolbarTitle.setText("编辑标签");

		tvSave.setVisibility(View.VISIBLE);
		tvSave.setText("保存");

		// Must run before initRecyclerViewAdapter, so the list is already filled when the adapter
		// wraps it.
		parseIntent();

		initRecyclerViewAdapter();
	}

	private void parseIntent() {
		myApplication = MyApplication.getInstance();
		oldTagName = getIntent().getStringExtra("data");
		if (!TextUtils.isEmpty(oldTagName)) {
			et_tag_name.setText(oldTagName);
			// Scans every contact and keeps those whose tags contain the name. With an empty name
			// nothing is loaded, and originalListSize stays 0.
			for (int i = 0; i < myApplication.list_all_people.size(); i++) {
				ContactData contactData = myApplication.list_all_people.get(i);
				if (contactData.getTags().contains(oldTagName)) {
					list_tag_people.add(contactData);
				}
			}
			originalListSize = list_tag_people.size();
		}
	}

	private void initRecyclerViewAdapter() {
		mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));

		mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(4, 20, true));

		// The adapter holds list_tag_people itself, so changing that list and calling
		// notifyDataSetChanged is enough to refresh the grid.
		adapter = new CommonAdapter<ContactData>(this, R.layout.listitem_tag_people_large, list_tag_people) {

			@Override
			protected void convert(ViewHolder holder, ContactData contactData, int position) {
				holder.setHeadViewImage(R.id.iv_head, contactData.getIm_guid());
				holder.setText(R.id.tv_gallery_item_text, contactData.getName());
				// Badge visibility is read from the flag on each bind, so toggling the flag needs
				// a full rebind to show or hide the badges.
				holder.setVisible(R.id.iv_del_item, isItemNeedDelete);
			}
		};
		adapter.setOnItemClickListener(this);
		mRecyclerView.setAdapter(adapter);
	}

	@Override
	public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
		ContactData people = (ContactData)adapter.getDatas().get(position);
		if (isItemNeedDelete) {
			adapter.removeItem(position);
			// Delete mode is switched off once the grid is empty, so members added later appear
			// without delete badges.
			if (adapter.getItemCount() == 0) {
				isItemNeedDelete = false;
			}
		} else {
			ContactDetailDataActivity.start(this,people);
		}
	}

	@Override
	public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
		// Reports the long press as handled and does nothing else.
		return true;
	}

	@OnClick({ R.id.tv_save, R.id.iv_add_people, R.id.iv_del_people, R.id.tv_sent_msg, R.id.tv_manage_plan, R.id.btn_del_tag })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_save:// 保存
			saveTag();
			break;
		case R.id.iv_add_people:// 添加组员
			// The picker's result returns through onActivityResult under CHOOSE_PEOPLE.
			ChoosePeopleForTagActivity.startForResult(this, list_tag_people, CHOOSE_PEOPLE);
			break;
		case R.id.iv_del_people:// 切换删除组员状态
			// An empty grid has nothing to delete, so the mode is not toggled.
			if (adapter.getItemCount() == 0) {
				return;
			}
			isItemNeedDelete = !isItemNeedDelete;
			adapter.notifyDataSetChanged();
			break;
		case R.id.tv_sent_msg:
			if (null != list_tag_people) {
				SessionHelper.startGroupSession(this, list_tag_people, null);
			} else {
				ToastUtil.showShortToast("获取联系人数据失败");
			}
			break;
		case R.id.tv_manage_plan:// 计划管理
			// Plans are opened for the tag name loaded at start, not for an unsaved edited name.
			ManagerPlanListForActivity.start(this, oldTagName);
			break;
		case R.id.btn_del_tag:// 删除标签
			delTag();
			break;
		}
	}

	/**
	 * 保存事件
	 */
	private void saveTag() {
		// Nothing changed, so the screen closes without a request. For example, with the same name
		// and the same three members, both checks are false and finish runs.
		if (!checkOriginalListIsChange() && !checkTagNameChange()) {
			finish();
			return;
		}

		newTagName = et_tag_name.getText().toString();
		// Validation order is: empty name, then a name clash, then an empty member list. Each
		// failure shows a message and sends nothing.
		if (TextUtils.isEmpty(newTagName)) {
			DialogUtil.dialogBuilder(this, null, "标签名字不能为空").setNegativeButton("确定", dialogListener).show();
			return;
		} else if (!newTagName.equals(oldTagName) && myApplication.list_all_tags.contains(newTagName)) {
			DialogUtil.dialogBuilder(this, null, "标签名称已存在").setNegativeButton("确定", dialogListener).show();
			return;
		}
		if (list_tag_people.size() <= 0) {
			ToastUtil.showLongToast("请添加标签人员!");
			return;
		}

		// Both requests can be sent. The member update also writes newTagName into contacts' tags,
		// so the rename handler skips its own tag rewrite when the list has changed.
		if (checkOriginalListIsChange()) {
			processUpdateTagUIDs();
		}

		if (checkTagNameChange()) {
			processUpdateTagName();
		}
	}

	/**
	 * 删除标签事件
	 */
	private void delTag() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("标签中的联系人不会被删除，是否删除标签？");

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				processDeleteTag();
			}
		});
		builder.show();
	}

	/**
	 * 删除标签请求
	 */
	private void processDeleteTag() {
		showProgressDialog("处理中", null, null);
		RequestEntity requestEntity = new RequestEntity();
		String url = Contants.APIURL.POST_CHATS_DELETETAG.getUrl();
		// The server identifies the tag by its sid, looked up under the name the screen was opened
		// with.
		url += "?sid=" + myApplication.tag_sid_map.get(oldTagName);

		PostStringBuilder builder = (PostStringBuilder) OkHttpUtils.postString().url(url);
		builder.headers(requestEntity.getHeader());
		builder.content("");

		builder.build().execute(new JsonCallBack<ResponseEntity<String>>() {
			@Override
			public void onError(Call call, Exception e, RequestCall requestCall) {
				dismissProgressDialog();
				ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
			}

			@Override
			public void onResponse(ResponseEntity<String> responseEntity, RequestCall requestCall) {
				dismissProgressDialog();
				if (responseEntity.isOK()) {
					// 更新数据
					myApplication.list_all_tags.remove(oldTagName);
					myApplication.tag_sid_map.remove(oldTagName);
					for (ContactData people : myApplication.list_all_people) {
						if (people.getTags().contains(oldTagName)) {
							people.getTags().remove(oldTagName);
						}
					}
					finish();
				} else {
					ToastUtil.showLongToast(responseEntity.getErrorMsg());
				}
			}
		});
	}

	/**
	 * 修改标签名称请求
	 */
	private void processUpdateTagName() {
		showProgressDialog("处理中", null, null);
		RequestEntity requestEntity = new RequestEntity();
		String url = Contants.APIURL.POST_CHATS_UPDATETAG.getUrl();
		// Uri.encode percent-encodes the name, so spaces or non-ASCII text survive in the query
		// string.
		url += "?tagname=" + Uri.encode(newTagName);
		url += "&sid=" + myApplication.tag_sid_map.get(oldTagName);

		PostStringBuilder builder = (PostStringBuilder) OkHttpUtils.postString().url(url);
		builder.headers(requestEntity.getHeader());
		builder.content("");

		builder.build().execute(new JsonCallBack<ResponseEntity<String>>() {
			@Override
			public void onError(Call call, Exception e, RequestCall requestCall) {
				dismissProgressDialog();
				ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
			}

			@Override
			public void onResponse(ResponseEntity<String> responseEntity, RequestCall requestCall) {
				dismissProgressDialog();
				if (responseEntity.isOK()) {
					// 更新数据
					int position = myApplication.list_all_tags.indexOf(oldTagName);
					myApplication.list_all_tags.remove(oldTagName);
					myApplication.list_all_tags.add(position, newTagName);
					// The sid is put under the new name before the old key is removed; the reverse
					// order would lose the sid.
					myApplication.tag_sid_map.put(newTagName, myApplication.tag_sid_map.get(oldTagName));
					myApplication.tag_sid_map.remove(oldTagName);

					// When the member list also changed, the member-update handler has already
					// retagged contacts with newTagName.
					if (!checkOriginalListIsChange()) {
						for (ContactData people : myApplication.list_all_people) {
							if (people.getTags().contains(oldTagName)) {
								people.getTags().remove(oldTagName);
								people.getTags().add(newTagName);
							}
						}
					}
					finish();
				} else {
					ToastUtil.showLongToast(responseEntity.getErrorMsg());
				}
			}
		});
	}

	/**
	 * 修改标签人员请求
	 */
	private void processUpdateTagUIDs() {
		showProgressDialog("处理中", null, null);
		List<String> list = new ArrayList<String>();
		for (ContactData people : list_tag_people) {
			// Appending "" turns each uid into a String; the request body is this list of uid
			// strings.
			list.add(people.getUid() + "");
		}

		RequestEntity requestEntity = new RequestEntity();
		requestEntity.setReqData(list);
		String url = Contants.APIURL.POST_CHATS_UPDATETAGUIDS.getUrl();
		url += "?sid=" + myApplication.tag_sid_map.get(oldTagName);

		PostStringBuilder builder = (PostStringBuilder) OkHttpUtils.postString().url(url);
		builder.headers(requestEntity.getHeader());
		builder.content(requestEntity.getBody());

		builder.build().execute(new JsonCallBack<ResponseEntity<String>>() {
			@Override
			public void onError(Call call, Exception e, RequestCall requestCall) {
				dismissProgressDialog();
				ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
			}

			@Override
			public void onResponse(ResponseEntity<String> responseEntity, RequestCall requestCall) {
				dismissProgressDialog();
				if (responseEntity.isOK()) {
					// Strips the old tag from everyone first, so members removed in this edit lose
					// it. The loop below then gives the new name to the current members.
					for (ContactData people : myApplication.list_all_people) {
						if (people.getTags().contains(oldTagName)) {
							people.getTags().remove(oldTagName);
						}
					}

					for (ContactData tagContact : list_tag_people) {
						// Contacts are matched by uid, and only the first match is updated.
						for (ContactData contact : myApplication.list_all_people) {
							if (tagContact.getUid() != null && tagContact.getUid().equals(contact.getUid())) {
								if (!contact.getTags().contains(newTagName)) {
									contact.getTags().add(newTagName);
								}
								break;
							}
						}
					}
					finish();
				} else {
					ToastUtil.showLongToast(responseEntity.getErrorMsg());
				}
			}
		});
	}

	/**
	 * Shared by the validation dialogs; it only closes them.
	 */
	private DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	};

	/**
	 * 判断联系人列表是否有变化
	 */
	private boolean checkOriginalListIsChange() {
		// Either the size differs, or a listed member lacks the old tag, meaning it was newly
		// added. For example, with 3 loaded members, removing one and adding another keeps the
		// size at 3, but the newcomer lacks the tag, so this returns true.
		if (originalListSize != list_tag_people.size()) {
			return true;
		} else {
			for (ContactData newData : list_tag_people) {
				if (!newData.getTags().contains(oldTagName)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 标签名称是否改变
	 */
	private boolean checkTagNameChange() {
		// Compares the raw text, so an added trailing space counts as a rename.
		return !et_tag_name.getText().toString().equals(oldTagName);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// -1 is Activity.RESULT_OK; a cancelled picker leaves the members unchanged.
		if (CHOOSE_PEOPLE == requestCode && -1 == resultCode) {
			List<ContactData> addPeopleList = (List<ContactData>)data.getSerializableExtra("add_people");
			// The picker's list replaces the members as a whole rather than being appended.
			list_tag_people.clear();
			list_tag_people.addAll(addPeopleList);
			adapter.notifyDataSetChanged();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// Back goes through the save prompt instead of closing straight away.
		showDialog();
	}

	private void showDialog() {
		if (!checkOriginalListIsChange() && !checkTagNameChange()) {
			finish();
			return;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("是否保存本次编辑？");

		// Discards the edits and leaves.
		builder.setNegativeButton("不保存", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
			}
		});

		// Runs the same validation and requests as the save button, so a failed check keeps the
		// screen open.
		builder.setPositiveButton("保存", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				saveTag();
			}
		});
		builder.show();
	}
}
