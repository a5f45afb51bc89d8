/*
 * Lets the user view, add, remove and upload up to nine photos for a follow-up record passed in as
 * a PicUploadModelBean. On start it queries the images already stored for the record's YWLSH,
 * splits the stored string on "§" and turns each part into a local image path shown in a
 * three-column grid. The add tile offers camera or gallery through ImagePicker, and tapping a
 * photo opens a preview where it can be removed. Both results update selImageList and enable the
 * submit button. Submit compresses each selected file, encodes it to a string, joins the strings
 * with "§" and posts them with the record fields. With nothing selected it posts an empty image
 * string instead.
 */
package com.ralbedor.healthservicedoctor.activity.visitmanage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseCompatActivity;
import com.ralbedor.healthservicedoctor.adapter.ImagePickerAdapter;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.imageloader.GlideImageLoader;
import com.ralbedor.healthservicedoctor.utils.DateUtil;
import com.ralbedor.healthservicedoctor.utils.ImageUtil;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.GetUploadImgBean;
import com.ralbedor.healthservicedoctor.vo.PicUploadModelBean;
import com.ralbedor.healthservicedoctor.widget.popwindow.ChooseCardWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class FamilyFollowUpPhotoActivity extends BaseCompatActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * 最大图片选择数量
     */
    private int maxImgCount = 9;

    /**
     * Request codes that onActivityResult checks along with the result code to tell a pick from a
     * preview.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    //位置
    public static final int REQUEST_CODE_LOCATION = 102;

    private ImagePickerAdapter adapter;
    /**
     * The same list instance is shown by the adapter and uploaded on submit; stored, picked and
     * previewed images all end up here.
     */
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    /**
     * Last list returned by the picker or preview screen.
     */
    ArrayList<ImageItem> images = null;
    /**
     * Record read from the intent; it also serves as the upload body, so uploadImg overwrites its
     * fields.
     */
    private PicUploadModelBean picUploadModelBean;
    /**
     * First stored record returned by the query; it stays null until one arrives, and once set its
     * fields replace those in picUploadModelBean before each upload.
     */
    private GetUploadImgBean uploadImgBean;


    /**
     * onItemClick treats this position value as the add tile rather than a photo.
     */
    public static final int IMAGE_ITEM_ADD = -1;

    /**
     * The record is put as a serializable extra under "extra_contactdata", which parseIntent reads
     * back.
     */
    public static void start(Context activity, PicUploadModelBean picUploadModelBean) {
        Intent intent = new Intent(activity, FamilyFollowUpPhotoActivity.class);
        intent.putExtra("extra_contactdata", picUploadModelBean);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_follow_up_sign_new);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText("随访相册");
        // parseIntent starts the stored-image query, and its callback fills selImageList and the
        // adapter that initWidget creates.
        parseIntent();
        initImagePicker();
        initWidget();
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a record there is nothing to attach images to, so the click does
                // nothing.
                if (picUploadModelBean != null)
                    processSubmit();
            }
        });
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            picUploadModelBean = (PicUploadModelBean) intent.getSerializableExtra("extra_contactdata");
            //获取已经上传的图片
            GetUploadImg(picUploadModelBean.getYWLSH());
        }
    }


    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(false);                      //不显示拍照按钮
        imagePicker.setCrop(true);                            //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        // Initial cap only; onItemClick sets it again before every pick.
        imagePicker.setSelectLimit(maxImgCount);              //选中数量限制
        imagePicker.setFocusWidth(800);                         //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                        //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                        //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                       //保存文件的高度。单位像素
    }


    private void initWidget() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        selImageList = new ArrayList<>();
        // The adapter gets the same list instance and the cap of nine.
        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(FamilyFollowUpPhotoActivity.this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onItemClick(View view, int position) {
        // The add tile opens a bottom chooser for camera or gallery; any other position is a photo
        // and opens the preview.
        if (position == IMAGE_ITEM_ADD) {
            List<String> names = new ArrayList<>();
            names.add("拍照");
            names.add("照片");
            final ChooseCardWindow chooseCardWindow = new ChooseCardWindow(this, names);
            chooseCardWindow.setOnItemClickListener(new ChooseCardWindow.OnItemClickListener() {
                @Override
                public void onItemClick(String name) {
                    chooseCardWindow.dismiss();
                    chooseCardWindow.backgroundAlpha(1f);
                    // Both branches open the grid picker with the remaining limit; the camera
                    // branch also sets the "TAKE" extra.
                    if (name.equals("拍照")) {
                        ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                        Intent intent = new Intent(FamilyFollowUpPhotoActivity.this, ImageGridActivity.class);
                        intent.putExtra("TAKE", true);
                        startActivityForResult(intent, REQUEST_CODE_SELECT);
                    } else {
                        //打开选择,本次允许选择的数量
                        ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                        Intent intent = new Intent(FamilyFollowUpPhotoActivity.this, ImageGridActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_SELECT);
                    }
                }
            });
            chooseCardWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);


        } else {
            Intent intent = new Intent(this, ImagePreviewDelActivity.class);
            // The preview gets the adapter's current images and the tapped position, and can
            // return an edited list.
            intent.putExtra("extra_image_items", (ArrayList<ImageItem>) adapter.getImages());
            intent.putExtra("selected_image_position", position);
            intent.putExtra("extra_from_items", true);
            startActivityForResult(intent, REQUEST_CODE_PREVIEW);
        }
    }

    /**
     * 选择返回
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1004 from a pick appends the new images. Result code 1005 from a preview
        // replaces the whole list with the one returned, so removing 1 of 3 photos leaves 2.
        if (resultCode == 1004) {

            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    // Any change to the selection enables submitting again.
                    isButtonCanClick(true);
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }

            }
        } else if (resultCode == 1005) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");

                if (images != null) {
                    isButtonCanClick(true);
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }

            }

        }
    }

    /**
     * 上传图片
     */
    private void processSubmit() {
        showProgressDialog("请稍候", null, null);
        // An empty selection skips compression and uploads null, which becomes an empty image
        // string.
        if (selImageList.size() > 0) {
            List<File> fileList = new ArrayList<>();
            final ArrayList<String> base64List = new ArrayList<>();
            for (ImageItem item : selImageList) {
                try {
                    fileList.add(new File(item.path));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Luban skips compressing files under 100 KB. onSuccess runs once per file and
            // collects each encoded string. The upload starts only when the count reaches the
            // selection size; with 3 photos, the third success sends it.
            Luban.with(this)
                    .load(fileList)
                    .ignoreBy(100)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            byte[] bytes = ImageUtil.readRealFileToByte(file);
                            // Logs the compressed size in megabytes; 2,097,152 bytes logs 2.0MB.
                            Log.i("MyImageTest", "After Compress bytes.length=  " + (float) bytes.length / 1024 / 1024 + "MB");
                            String image = ImageUtil.getEncoded64ImageStringFromByte(bytes);
                            base64List.add(image);
                            if (base64List.size() == selImageList.size()) {
                                //上传图片
                                uploadImg(base64List);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Closes the dialog and reports the failure; base64List then stays
                            // short of the selection size, so this submit sends no upload.
                            dismissProgressDialog();
                            ToastUtil.showShortToast("图片转换失败");
                        }
                    }).launch();
        } else {
            //删除图片
            uploadImg(null);
        }
    }

    /**
     * 上传图片，多张以"§"分隔
     */
    private void uploadImg(ArrayList<String> imgBase64) {
        // Joins the images by adding "§" after each one and then dropping the last character; "A"
        // and "B" give "A§B§", which becomes "A§B".
        StringBuilder base64 = new StringBuilder();
        if (imgBase64 == null) {
            // Null stands for no images and yields an empty string.
            base64.append("");
        } else {
            for (String img : imgBase64) {
                base64.append(img);
                base64.append("§");
            }
            if (base64.length() > 1)
                base64.deleteCharAt(base64.length() - 1);
        }

        // When a stored record was found, its id and business and organisation fields replace
        // those from the intent in the posted body.
        if (uploadImgBean != null) {
            picUploadModelBean.setID(uploadImgBean.getId());
            picUploadModelBean.setSCJGMC(uploadImgBean.getSCJGMC());
            picUploadModelBean.setSCJGDM(uploadImgBean.getSCJGDM());
            picUploadModelBean.setSCYSXM(uploadImgBean.getSCYSXM());
            picUploadModelBean.setSCYSBM(uploadImgBean.getSCYSBM());
            picUploadModelBean.setYWCODE(uploadImgBean.getYWCODE());
            picUploadModelBean.setYWLSH(uploadImgBean.getYWLSH());
            picUploadModelBean.setYWLX(uploadImgBean.getYWLX());
        }
        // YWIMG is always overwritten with the joined string, even when it is empty.
        picUploadModelBean.setYWIMG(base64.toString());
        RequestEntity requestEntity = new RequestEntity();
        requestEntity.setAuthen(true);
        requestEntity.setReqData(picUploadModelBean);

        OkHttpUtils
                .postString()
                .url(Contants.APIURL.POST_FOLLOWUP_UPLOADIMG.getUrl())
                .headers(requestEntity.getHeader())
                .content(requestEntity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (response.isOK()) {
                            ToastUtil.showShortToast("图片上传成功");
                            // After a successful upload, submitting stays disabled until the
                            // selection changes.
                            isButtonCanClick(false);
                        } else {
                            ToastUtil.showLongToast(response.getErrorMsg());
                        }
                    }
                });

    }


    /**
     * 查询已经上传的图片
     *
     * @param ywlsh
     */
    private void GetUploadImg(String ywlsh) {
        showProgressDialog("加载中", null, null);
        RequestEntity requestEntity = new RequestEntity();
        String url = Contants.APIURL.GET_UPLOADIMG.getUrl()
                .replace("{ywlsh}", ywlsh);
        OkHttpUtils
                .get()
                .url(url)
                .headers(requestEntity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<GetUploadImgBean>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<GetUploadImgBean>> response, RequestCall requestCall) {

                        if (response.isOK()) {
                            // Only the first returned record is used.
                            if (response.getRstData().size() > 0) {
                                uploadImgBean = response.getRstData().get(0);
                                // Splitting on "§" reverses the join done by uploadImg. Each part
                                // gets a file name made of the current time plus its index, so
                                // parts loaded in the same second still get distinct names.
                                if (uploadImgBean.getYWIMG().contains("§")) {
                                    String[] arr = uploadImgBean.getYWIMG().split("§");
                                    for (int i = 0; i < arr.length; i++) {
                                        ImageItem item = new ImageItem();
                                        item.path = ImageUtil.GenerateImage(arr[i], DateUtil.getNowDateHHmmssString() + i);
                                        selImageList.add(item);
                                    }
                                } else {
                                    // A single stored image has no separator; an empty string
                                    // means nothing is stored.
                                    if (!uploadImgBean.getYWIMG().equals("")) {
                                        ImageItem item = new ImageItem();
                                        item.path = ImageUtil.GenerateImage(uploadImgBean.getYWIMG(), DateUtil.getNowDateHHmmssString() + 10);
                                        selImageList.add(item);
                                    }
                                }
                                adapter.setImages(selImageList);
                                // The grid now matches what the server holds, so submitting starts
                                // disabled.
                                isButtonCanClick(false);
                                dismissProgressDialog();
                            } else {
                                dismissProgressDialog();
                            }
                        } else {
                            dismissProgressDialog();
                            ToastUtil.showLongToast(response.getErrorMsg());
                        }

                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //清除文件
        try {
            // Deletes the folder at ImageUtil.dirPath; a failure is only printed, so destroy still
            // completes.
            ImageUtil.deleteFolderFile(ImageUtil.dirPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 按钮是否可点击
     *
     * @param enable
     */
    private void isButtonCanClick(boolean enable) {
        // The button's look follows its state: blue and clickable when enabled, grey and
        // unclickable when disabled.
        if (enable) {
            btnLogin.setBackgroundResource(R.drawable.rect_solid_and_stroke_blue_corner_5dp);
            btnLogin.setClickable(true);
        } else {
            btnLogin.setClickable(false);
            btnLogin.setBackgroundResource(R.drawable.rect_solid_and_stroke_gray_corner_5dp);

        }
    }
}
