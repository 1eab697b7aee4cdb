/*
 * Profile screen for the signed-in user, with the values shown read from UserUtils.getUserInfo.
 * Each edit funnels into userEdit: a new avatar from camera or gallery, a nickname typed in a
 * dialog, or a sex picked from a list. userEdit builds multipart parts and hands them to
 * PersonInfoPresenter while a progress dialog shows. The presenter replies through showEditRsult
 * or showError; on success the returned user is stored and showUser redraws the rows from it. The
 * presenter is attached in configViews and detached in onDestroy.
 */
package com.book.reader.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.book.reader.R;
import com.book.reader.ReaderApplication;
import com.book.reader.base.BaseActivity;
import com.book.reader.bean.UserInfo;
import com.book.reader.component.AppComponent;
import com.book.reader.component.DaggerMainComponent;
import com.book.reader.ui.contract.PersonInfoContract;
import com.book.reader.ui.presenter.PersonInfoPresenter;
import com.book.reader.utils.GsonUtils;
import com.book.reader.utils.ImageLoaderUtils;
import com.book.reader.utils.SharedPreferencesUtil;
import com.book.reader.utils.ToastUtils;
import com.book.reader.utils.UserUtils;
import com.book.reader.view.PicLibraryPopup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Profile of the signed-in user: avatar, nickname, id and sex. Every change is sent at once
 * through userEdit, with the unchanged fields sent as they are stored.
 */
public class PersonInfoActivity extends BaseActivity implements PersonInfoContract.View {
    /**
     * Request codes passed to the camera and gallery intents; onActivityResult uses them to tell
     * which result carries a bitmap and which a uri.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;
    /**
     * Picker labels; index 0 stands for sex "1" and index 1 for sex "2", both in showUser and in
     * the picker's which + 1.
     */
    private static final String[] SEXES = {"男", "女"};

    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.img_head)
    ImageView img_head;
    @Bind(R.id.tv_nickname)
    TextView tv_nickname;
    @Bind(R.id.tv_id)
    TextView tv_id;
    @Bind(R.id.tv_sex)
    TextView tv_sex;

    @Inject
    PersonInfoPresenter mPresenter;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, PersonInfoActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_info;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void initDatas() {
        tv_title.setText("个人信息");
        showUser();
    }

    @Override
    public void configViews() {
        mPresenter.attachView(this);
    }

    private void showUser() {
        // Every row is read again from the stored user, so after a successful edit this reflects
        // the server's reply.
        UserInfo userInfo = UserUtils.getUserInfo();
        ImageLoaderUtils.loadImg(userInfo.getData().getUser_img(), img_head, ReaderApplication.optionhead);
        tv_nickname.setText(userInfo.getData().getNickname());
        tv_id.setText(String.valueOf(userInfo.getData().getUser_id()));
        String sex = getSex();
        // Only the exact strings "1" and "2" pick a label; anything else, including the empty
        // string from getSex, shows the unset text.
        tv_sex.setText("1".equals(sex) ? SEXES[0] : "2".equals(sex) ? SEXES[1] : "未设置");
    }

    /** Stored sex as sent to the server: "1" male, "2" female, "" not set. */
    private String getSex() {
        Object sex = UserUtils.getUserInfo().getData().getSex();
        // String.valueOf turns whatever object is stored into its text form, so a stored Integer 2
        // gives "2".
        return sex == null ? "" : String.valueOf(sex);
    }

    private String getNickname() {
        String nickname = UserUtils.getUserInfo().getData().getNickname();
        // Null becomes empty so callers always get a string to send or prefill.
        return nickname == null ? "" : nickname;
    }

    @OnClick({R.id.ll_back, R.id.ll_head, R.id.ll_nickname, R.id.ll_sex})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_head:
                // The popup is built with img_head; its two choices start the camera or the
                // gallery picker, each under its own request code, with results arriving in
                // onActivityResult.
                PicLibraryPopup popup = new PicLibraryPopup(this, img_head);
                popup.setOnPopupItemClickListener(new PicLibraryPopup.onPopupItemClickListener() {
                    @Override
                    public void onTakePhotoClick() {
                        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                    }

                    @Override
                    public void onSelectClick() {
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_GALLERY);
                    }
                });
                break;
            case R.id.ll_nickname:
                final EditText editText = new EditText(this);
                editText.setSingleLine(true);
                editText.setText(getNickname());
                new AlertDialog.Builder(this)
                        .setTitle("修改昵称")
                        .setView(editText)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The text is trimmed, so a nickname of only spaces is refused;
                                // the dialog still closes when refused, and the stored sex is sent
                                // along unchanged.
                                String nickname = editText.getText().toString().trim();
                                if (TextUtils.isEmpty(nickname)) {
                                    ToastUtils.showSingleToast("昵称不能为空");
                                    return;
                                }
                                userEdit(null, nickname, getSex());
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
                break;
            case R.id.ll_sex:
                new AlertDialog.Builder(this)
                        .setTitle("选择性别")
                        .setItems(SEXES, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which is the tapped index: 0 sends "1" and 1 sends "2"; the
                                // stored nickname goes with it so it is kept.
                                userEdit(null, getNickname(), String.valueOf(which + 1));
                            }
                        })
                        .show();
                break;
        }
    }

    /**
     * The camera returns a thumbnail bitmap and the gallery a content uri; either is written to
     * a cache file and uploaded as the head part.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result ends here with no upload.
        if (resultCode != Activity.RESULT_OK || data == null) return;
        // Both sources write the same cache file, so each pick replaces the previous one.
        File head = new File(getCacheDir(), "head.jpg");
        try {
            if (requestCode == REQUEST_CAMERA && data.getExtras() != null) {
                // With no output uri in the capture intent, the camera answers with a bitmap in
                // the "data" extra, which is what is read here.
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                if (bitmap == null) return;
                OutputStream out = new FileOutputStream(head);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
            } else if (requestCode == REQUEST_GALLERY && data.getData() != null) {
                // The picked uri is copied in 8 KB chunks; read returns -1 at end of stream.
                InputStream in = getContentResolver().openInputStream(data.getData());
                OutputStream out = null;
                try {
                    out = new FileOutputStream(head);
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    // The nested finally closes the output even when closing the input throws.
                    try {
                        in.close();
                    } finally {
                        if (out != null) out.close();
                    }
                }
            } else {
                // An unknown request code, or a result without the expected payload, uploads
                // nothing.
                return;
            }
        } catch (IOException e) {
            ToastUtils.showSingleToast("图片读取失败");
            return;
        }
        // The avatar goes up with the stored nickname and sex so those fields keep their values.
        userEdit(head, getNickname(), getSex());
    }

    private void userEdit(File head, String nickname, String sex) {
        // Edits without a new avatar pass a null head part; the other three are always text/plain
        // parts holding the user id, nickname and sex.
        MultipartBody.Part headPart = head == null ? null
                : MultipartBody.Part.createFormData("head", head.getName(), RequestBody.create(MediaType.parse("image/*"), head));
        MediaType text = MediaType.parse("text/plain");
        mPresenter.userEdit(headPart, RequestBody.create(text, UserUtils.getUserId()),
                RequestBody.create(text, nickname), RequestBody.create(text, sex));
        // The dialog opens after the request is handed off and closes in showEditRsult or
        // showError.
        showDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skips detaching when injection never set the presenter.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public void showError() {
        dismissDialog();
        showNetError();
    }

    @Override
    public void complete() {

    }

    /**
     * On code 1 or 200 the returned user replaces the stored one and the My tab is told to refresh.
     */
    @Override
    public void showEditRsult(UserInfo userInfo) {
        dismissDialog();
        // Other codes leave the rows as they were and show the server message, if any.
        if (userInfo.getCode() == 1 || userInfo.getCode() == 200) {
            SharedPreferencesUtil.getInstance().putString("UserInfo", GsonUtils.GsonToString(userInfo));
            EventBus.getDefault().post("userlogin_success");
            showUser();
            ToastUtils.showSingleToast("修改成功");
        } else if (!TextUtils.isEmpty(userInfo.getMsg())) {
            ToastUtils.showSingleToast(userInfo.getMsg());
        }
    }
}
