/*
 * Collects feedback text and up to four images, then hands submission to SubmitClickListener.
 * Camera and album results arrive in onActivityResult and go into ImgAdapter, which keeps an add
 * placeholder as its last item, so each image counter subtracts one from getCount. Tapping a grid
 * cell runs a permission check for storage and camera through a notice dialog and
 * PermissionHelper. imageUrls and uploadOk are shared state: the submit listener resets them and
 * the upload callbacks fill them.
 */
package com.beltenor.xzccparent.ui.me;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.ui.base.BaseActivity;
import com.beltenor.xzccparent.view.CallFloatWindow;
import com.beltenor.baselib.view.LoadingDialog;

import io.rong.imkit.utils.PermissionCheckUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import adapter.SimpleTextWatcher;
import app.util.AppLog;
import app.util.BitmapUtils;
import app.util.DialogHelper;
import app.util.ImagePicker;
import app.util.ToastUtil;
import picker.PopupHelper;
import ui.ids.StatusBarUtils;

/**
 * 反馈第一步-反馈内容,图片
 */
public class FeelBackStepOneActivity extends BaseActivity {
    /**
     * Matched in onActivityResult for camera captures; album results are matched on request code 0
     * instead.
     */
    private static final int REQUEST_CODE_CAMERA = 1;

    @BindView(R.id.et_content)
    EditText etContent;

    @BindView(R.id.btn_ok)
    Button btnOk;

    @BindView(R.id.tv_content_tip)
    TextView contentTip;

    @BindView(R.id.gv_imgs)
    GridView gvImgs;

    @BindView(R.id.tv_imgs_tip)
    TextView tvImgTip;

    private PopupHelper imagePicker;
    ImgAdapter imgAdapter;
    /**
     * ImageUploadCallback appends each returned URL here, and SubmitClickListener clears it at the
     * start of every submit; its size is compared with the image count to decide when to send the
     * feedback.
     */
    List<String> imageUrls = new ArrayList<>();
    private int maxLength = 100;

    /**
     * Boxed and null until UploadImagesTask sets it true before an upload; ImageUploadCallback
     * sets it false on any upload failure, after which late successes only dismiss loading.
     */
    Boolean uploadOk;

    public void showPermissionsDenied() {
        // Names the same three permissions that the grid click checks.
        DialogHelper.showPermissionsDeniedDialog(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA});
    }

    public void openPhotoPicker() {
        imagePicker.showPhotoPicker();
    }

    /**
     * 权限被拒绝时提示
     */
    public void showDeniedDialogAndToast() {
        ImagePicker.showCameraPermissionDenied(this.getHostActivity());
        ToastUtil.showToast(this.getHostActivity(), "为保证功能完整，请允许相关权限");
        return;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Assigned after super.initViews, so this dialog, built with timeout 10L, is the one left
        // in the inherited loadingDialog field.
        loadingDialog = new LoadingDialog.Builder(this).setTimeout(10L).create();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Cancelled results skip both cases but still reach the float-window refresh below.
            if (resultCode != RESULT_CANCELED) {
                switch (requestCode) {
                    case REQUEST_CODE_CAMERA: { //照相

                        // captureUri is static ImagePicker state, and null means there is nothing
                        // to add. The tip counts images only: with [image, add] getCount is 2, so
                        // the text is 1/4.
                        if (ImagePicker.captureUri != null) {
                            imgAdapter.addItem(new ImgAdapter.ImageItem(ImagePicker.captureUri, true));
                            tvImgTip.setText((imgAdapter.getCount() - 1) + "/4");
                        }
                        CallFloatWindow.setEnabled(true);
                        CallFloatWindow.refreshFloat(this);

                        break;
                    }

                    case 0: { //从相册选择

                        // The path is resolved only to check that the file exists; the adapter
                        // stores the original Uri, not the path.
                        String path = BitmapUtils.getRealPathFromUri(this, data.getData());
                        if (path == null || ! new File(path).exists()){
                            AppLog.info("file not exists");
                            Toast.makeText(this,"图片不存在",Toast.LENGTH_SHORT).show();
                            break;
                        }
                        imgAdapter.addItem(new ImgAdapter.ImageItem(data.getData(), true));
                        tvImgTip.setText((imgAdapter.getCount() - 1) + "/4");

                        break;
                    }
                }
            }
            // Runs for every result that does not throw, including cancelled ones and unknown
            // request codes.
            CallFloatWindow.setEnabled(true);
            CallFloatWindow.refreshFloat(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.handleRequestResult(this, requestCode, grantResults);
    }

    @Override
    public void initData2() {
        StatusBarUtils.setStatusBarColor(this, this.getResources().getColor(R.color.grey_FAF), 0);

        imagePicker = PopupHelper.from(getHostActivity());

        // imgAdapter is assigned inside the same expression that attaches it to the grid.
        gvImgs.setAdapter(imgAdapter = new ImgAdapter(this));


        gvImgs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                boolean isPermitted = PermissionCheckUtil.checkPermissions(getHostActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA});
                // Without the permissions, a notice dialog explains the need first: confirming
                // requests them, and cancelling closes this activity. With them already granted,
                // requestPermissions is called directly and PermissionHelper takes the next step.
                if (!isPermitted) {
                    DialogHelper.showNoticeDialog(getHostActivity(), "开启拍照头像需要使用到摄像头与存储图片权限，请允许app使用相应权限", new DialogHelper.DialogCallback() {
                        @Override
                        public void onConfirm() {
                            PermissionHelper.requestPermissions(FeelBackStepOneActivity.this);
                        }

                        @Override
                        public void cancel() {
                            finish();
                        }
                    });
                    return;
                }else {
                    PermissionHelper.requestPermissions(FeelBackStepOneActivity.this);
                }
            }
        });

        etContent.clearFocus();
        etContent.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { //输入
                super.onTextChanged(s, start, before, count);

                contentTip.setText((s.length()) + "/" + (200));

                // Enabled for any non-empty text, including whitespace; SubmitClickListener trims
                // the text and rejects a blank entry.
                btnOk.setEnabled(s.length() > 0);
            }
        });


        // The adapter calls this after removing the item, so getCount already reflects the
        // deletion: going from [a, b, add] to [a, add] shows 1/4.
        imgAdapter.setDeleteListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvImgTip.setText((imgAdapter.getCount() - 1) + "/4");
            }
        });

        btnOk.setOnClickListener(new SubmitClickListener(this));
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_feel_back_step_one;
    }

    /**
     * Grid adapter whose list holds the chosen images followed by one add placeholder (a null Uri
     * with fromPicker false).
     */
    static class ImgAdapter extends BaseAdapter {
        List<ImageItem> items;
        private Context context;
        private View.OnClickListener deleteListener;

        public ImgAdapter(Context context) {
            items = new ArrayList<>();
            items.add(new ImageItem(null, false));
            this.context = context;
        }

        public void addItem(ImageItem newItem) {

            // A size above 4 means the placeholder plus four images, so a fifth image is dropped.
            if (items.size() > 4) { //最多选择4张图片
                return;
            }

            for (ImageItem existing : items) {
                // Only non-null Uris are compared, so the placeholder never blocks an add.
                if (existing.uri != null && newItem.uri != null && existing.uri.equals(newItem.uri)) { //uri不能重复
                    return;
                }
            }

            // Inserts just before the last item so the placeholder stays at the end: [add] inserts
            // at 0 to give [img1, add], then [img1, add] inserts at 1 to give [img1, img2, add].
            items.add(items.size() > 1 ? (items.size() - 1) : 0, newItem); //放在加号左边

            notifyDataSetChanged();
        }

        /**
         * fromPicker is true for every chosen image and false only for the add placeholder.
         */
        static class ImageItem {
            Uri uri;
            boolean fromPicker;

            public ImageItem(Uri uri, boolean fromPicker) {
                this.uri = uri;
                this.fromPicker = fromPicker;
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public ImageItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they shift when an earlier item is removed.
            return position;
        }

        public void setDeleteListener(View.OnClickListener deleteListener) {
            this.deleteListener = deleteListener;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder2 holder;

            // Inflated views keep their ImageViews in a tag holder, so recycled views skip
            // findViewById.
            if (convertView == null) {
                holder = new ViewHolder2();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_img_view, parent, false);
                holder.imageView = convertView.findViewById(R.id.iv_img);
                holder.deleteView = convertView.findViewById(R.id.iv_delete);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder2) convertView.getTag();
            }

            ImageItem item = getItem(position);


            if (!item.fromPicker) {
                // Once four images are present the placeholder cell is hidden, so no fifth image
                // can be started from the grid.
                if (items.size() > 4) {
                    convertView.setVisibility(View.GONE);
                } else {
                    convertView.setVisibility(View.VISIBLE);

                    Glide.with(context).load(R.drawable.default_add).into(holder.imageView);

                    holder.deleteView.setVisibility(View.GONE);
                }
            } else {
                convertView.setVisibility(View.VISIBLE);
                Glide.with(context).load(item.uri).into(holder.imageView);

                holder.deleteView.setVisibility(View.VISIBLE);
            }

            // The listener is set again on every getView, because it captures this call's
            // position.
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removal comes before deleteListener so the tip reads the new count, and the
                    // grid refreshes last.
                    items.remove(position);

                    if (deleteListener != null) {
                        deleteListener.onClick(v);
                    }

                    notifyDataSetChanged();
                }
            });

            return convertView;
        }

        private static class ViewHolder2 {
            ImageView imageView;
            ImageView deleteView;
        }
    }

}
