/*
 * Lets the user pick one or several device images from MediaStore, shown in a grid under a
 * collapsible app bar that holds a zoomable preview of the latest chosen image. onCreateView
 * builds the views and picks the single- or multi-select click listener from multiSelect, so
 * setMultiSelect has to be called before the view exists. onResume reloads every image, carries
 * the current selection over to the fresh objects and fills the grid for the current bucket.
 * Tapping the title offers the buckets to filter by, and each selection tap previews the image and
 * expands the app bar. Done puts the selected URIs, as strings, into the activity result and
 * finishes the activity.
 */
package com.my.bizcard.activity.receipt.sub.photo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import app.ui.dialog.DialogUtils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.android.material.appbar.AppBarLayout;
import com.my.bizcard.R;
import com.my.bizcard.common.ui.AppBarExpandedGridView;
import com.my.bizcard.common.ui.TouchImageView;

import java.io.File;
import java.util.ArrayList;
import com.bumptech.glide.Glide;
import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.request.animation.GlideAnimation;

public class PhotoPickerFragment extends Fragment implements View.OnClickListener, AppBarExpandedGridView.OnAppBarLayoutExpandedListener {

    private PhotoAdapter adapter;
    private AppBarExpandedGridView gridView;
    private Toolbar toolbar;
    private TouchImageView bigImageView;
    private AppBarLayout appBarLayout;
    private Handler handler;
    /**
     * Bucket whose photos the grid shows; it starts as the PIC_07 label, which stands for the
     * whole allPhotos list rather than for one bucket.
     */
    private String currentBucket;
    /**
     * Popup entries: the PIC_07 label first, then each bucket name once, in the order first met
     * while loading, which is newest photo first.
     */
    private ArrayList<String> bucketNames;
    /**
     * Every image from the latest load in onResume; bucket lists are filtered from it.
     */
    private ArrayList<PhotoItem2> allPhotos;

    /**
     * Read from the "COUNT" argument in onCreateView. If getArguments() is null it stays 0, so in
     * multi-select mode every new selection is refused.
     */
    private int maxCount;// 最多可选图片数量
    /**
     * Read in onCreateView to choose the grid listener, and later by onResume, filterByBucket and
     * the bucket popup.
     */
    private boolean multiSelect = false;// 是否多选，默认单选

    private TextView titleView;

    /**
     * 调整 GridView 的高度
     *
     * @param isExpand true：不改变 GridView 的布局参数
     *                 false: GridView 高度置为 WRAP_CONTENT
     */
    private void adjustGridHeight(boolean isExpand) {
        if (isExpand) { // 放大状态
            int currentHeight = appBarLayout.getHeight();
            int bottomToTop = appBarLayout.getBottom();
        } else {
            // 全屏显示GridView, 置为FrameLayout.LayoutParams.WRAP_CONTENT
            gridView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    //获取本地图片
    private ArrayList<PhotoItem2> loadLocalPhotos() {
        ArrayList<PhotoItem2> photoList = new ArrayList<>();
        try {
            // Rows are ordered by DATE_TAKEN descending, so index 0 is the newest photo.
            String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_TAKEN};
            // 根据时间排序
            Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");

            // A null cursor yields an empty list; the finally block closes a non-null cursor even
            // if reading a row throws.
            if (cursor != null) try {
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        String bucket = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                        // The contains check matters because bucketNames is not cleared between
                        // onResume calls, so each reload would otherwise append the same names
                        // again.
                        if (!bucketNames.contains(bucket)) {
                            bucketNames.add(bucket);
                        }

                        Uri uri = Uri.fromFile(new File(path));// 本地图片
                        PhotoItem2 item = new PhotoItem2();
                        // Position is the index in the full list, so it keeps pointing into
                        // allPhotos when a bucket filter shows a subset; for example, the third
                        // row read gets 2.
                        int size = photoList.size();
                        item.setPosition(size);
                        item.setUri(uri);
                        // setPath receives the bucket name, and filterByBucket compares against
                        // that value.
                        item.setPath(bucket);
                        photoList.add(item);
                    }
                }
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return photoList;
    }

    /**
     * 预览图片
     *
     * @param uri 图片Uri
     */
    private void showPreview(Uri uri) {
        // Loading is asynchronous: the method returns at once and the bitmap reaches bigImageView
        // in onResourceReady, with the placeholder shown meanwhile and both source and decoded
        // result cached on disk.
        BitmapTypeRequest<Uri> mbitmapTypeRequest = Glide.with(getActivity()).load(uri).asBitmap();
        mbitmapTypeRequest.placeholder(R.drawable.icon_photo_loading);
        mbitmapTypeRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
        mbitmapTypeRequest.into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bm, GlideAnimation<? super Bitmap> glideAnimation) {
                bigImageView.setImageBitmap(bm);
                bigImageView.buildDrawingCache();
            }
        });
        // Schedules a redraw of the app bar on the next animation frame.
        ViewCompat.postInvalidateOnAnimation(appBarLayout);
    }

    /**
     * 选择图片 - 单选列表点击事件监听器
     */
    AdapterView.OnItemClickListener singleSelectListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // An empty grid has no item to select or preview, so the tap is ignored.
            if (adapter.getCount() < 1) {
                return;
            }
            // 切换选中/未选中状态
            adapter.selectSingle(view, position);
            selectPhoto(adapter.getItem(position).getUri(), position);
        }
    };

    /**
     * 选择图片 - 多选列表点击事件监听器
     */
    AdapterView.OnItemClickListener multiSelectListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            PhotoItem2 photo = adapter.getItem(position);
            if (photo.isSelected()) {//如果是已经选择状态，直接取消选择
                adapter.toggleSelection(view, position);
                // After a deselect, the preview moves to the last entry of the remaining selected
                // list; with none left it shows the photo just deselected.
                if (adapter.getSelectedItems().size() > 0) {
                    Uri selectedUri = adapter.getSelectedItems().get(adapter.getSelectedItems().size() - 1).getUri();
                    int selectedPosition = adapter.getSelectedItems().get(adapter.getSelectedItems().size() - 1).getPosition();
                    selectPhoto(selectedUri, selectedPosition);
                } else {
                    selectPhoto(adapter.getItem(position).getUri(), position);
                }
            } else {//当选择图片时候检测是否达到最大数
                // With maxCount 3 and three photos already chosen, a fourth tap shows the POP_19
                // dialog formatted with 3 and changes nothing.
                if (adapter.getSelectedItems().size() >= maxCount) {
                    String title = getString(R.string.POP_19, maxCount);
                    DialogUtils.showSingleButtonDialog(getContext(), getString(R.string.DlG_ALERT_TITER), title, getString(R.string.DLG_ALERT_CANCEL), null);
                    return;
                } else {
                    adapter.toggleSelection(view, position);
                    selectPhoto(adapter.getItem(position).getUri(), position);
                }
            }

        }
    };

    /**
     * 选择图片
     *
     * @param uri      图片Uri
     * @param position 选择图片的索引值
     */
    private void selectPhoto(Uri uri, int position) {
        // Every selection path ends here: the preview is loaded and the app bar expanded so it can
        // be seen.
        this.showPreview(uri);
        this.setExpanded(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 重新加载本地图片
        allPhotos = loadLocalPhotos();


        // Stale selections are gathered and removed only after the loop, because removing inside
        // the index loop would skip the entry that shifts into the removed slot.
        ArrayList<PhotoItem2> delItems = new ArrayList<>();
        // 已选中的照片替换为重新加载的对象并标识为已选，已不存在的照片从选中列表移除
        for (int selectedIndex = 0; selectedIndex < adapter.getSelectedItems().size(); selectedIndex++) {
            boolean next = false;
            for (int index = 0; index < allPhotos.size(); index++) {
                // Matches by Uri because loadLocalPhotos builds new PhotoItem2 objects on every
                // resume; the fresh object replaces the old one, so its selected flag and position
                // belong to the new list.
                if (adapter.getSelectedItems().get(selectedIndex).getUri().equals(allPhotos.get(index).getUri())) {
                    allPhotos.get(index).setSelected(true);
                    adapter.getSelectedItems().set(selectedIndex, allPhotos.get(index));
                    next = true;
                    break;
                }
            }
            if (next == false) {
                delItems.add(adapter.getSelectedItems().get(selectedIndex));
            }
        }

        adapter.getSelectedItems().removeAll(delItems);


        // Rebuilds the grid for the bucket chosen before the pause; passing false to
        // filterByBucket keeps the selected flags.
        if (currentBucket.equals(getString(R.string.PIC_07))) {

            adapter.setItems(allPhotos);
        } else {
            ArrayList<PhotoItem2> bucketPhotos = filterByBucket(currentBucket, false);
            adapter.setItems(bucketPhotos);
        }
        // In single-select mode, an empty selection, as on first display, falls back to the first
        // and newest photo and previews it.
        if (multiSelect == false && adapter.getCount() > 0) {
            if (adapter.getSelectedItems().size() == 0) {
                adapter.selectFirstItem();
                showPreview(adapter.getItem(0).getUri());
                setExpanded(true);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * 加载某目录下面的照片
     */
    public ArrayList<PhotoItem2> filterByBucket(String bucket, boolean isresetSelectitems) {
        ArrayList<PhotoItem2> sameBucketPhotos = new ArrayList<>();
        // In single-select mode with the reset flag, the selected flag is cleared on every photo,
        // not only those in the bucket, so the caller can select afresh; a bucket matches by exact
        // string equality with the value stored through setPath.
        for (int i = 0; i < allPhotos.size(); i++) {
            if (multiSelect == false && isresetSelectitems)
                allPhotos.get(i).setSelected(false);
            if (allPhotos.get(i).getPath().equals(bucket))
                sameBucketPhotos.add(allPhotos.get(i));
        }
        return sameBucketPhotos;
    }

    /**
     * 设置是否多选。
     *
     * @param multiSelect true:多选；false:单选。
     */
    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    /**
     * 显示放大图片还是缩略图列表
     *
     * @param isExpanded true: 显示 ImageView
     *                   false: 显示 GridView
     */
    @Override
    public void setExpanded(boolean isExpanded) {
        // Also reached from the app bar offset listener and the toolbar touch; the toolbar is
        // hidden while the preview is open and shown when the grid takes the screen.
        if (isExpanded) { // 展开
            appBarLayout.setExpanded(true);
            toolbar.setVisibility(View.INVISIBLE);
        } else {
            appBarLayout.setExpanded(false);
            toolbar.setVisibility(View.VISIBLE);
        }
        adjustGridHeight(isExpanded);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.gallery_fragment, container, false);

        if (getArguments() != null) {
            maxCount = getArguments().getInt("COUNT");
        }
        bucketNames = new ArrayList<>();
        // The PIC_07 label is added first so that it heads the bucket popup.
        bucketNames.add(getString(R.string.PIC_07));
        // 关联 Toolbar
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        // 关联 AppBarLayout
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.appbar_layout);
        // The app bar gets half the screen height, for example 960 px on a 1920 px tall display.
        ViewGroup.LayoutParams appBarLayoutParams = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (getResources().getDisplayMetrics().heightPixels) / 2);
        appBarLayout.setLayoutParams(appBarLayoutParams);
        appBarLayout.addOnOffsetChangedListener(new AppBarStateListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, AppBarState state) {
                // Only the fully expanded and fully collapsed states act; any other state leaves
                // the toolbar as it is.
                if (state == AppBarState.EXPANDED) {
                    setExpanded(true);
                } else if (state == AppBarState.COLLAPSED) {
                    setExpanded(false);
                }
            }
        });
        toolbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setExpanded(true);
                // Returning false expands the preview without consuming the touch.
                return false;
            }
        });
        ImageView iv_back = (ImageView) rootView.findViewById(R.id.iv_back);
        titleView = (TextView) rootView.findViewById(R.id.toolbar_title);
        currentBucket = getString(R.string.PIC_07);
        titleView.setText(currentBucket);
        TextView tv_done = (TextView) rootView.findViewById(R.id.tv_done);

        iv_back.setOnClickListener(this);
        titleView.setOnClickListener(this);
        tv_done.setOnClickListener(this);

        bigImageView = (TouchImageView) rootView.findViewById(R.id.iv_big_photo);
        ImageView scaleImageView = (ImageView) rootView.findViewById(R.id.iv_scale);
        scaleImageView.setOnClickListener(this);

        // Created on the main thread, so the delayed scroll after a bucket change runs there.
        handler = new Handler();
        gridView = (AppBarExpandedGridView) rootView.findViewById(R.id.gridGallery);
        // An empty StateListDrawable removes the grid's default selection highlight.
        gridView.setSelector(new StateListDrawable());
        adapter = new PhotoAdapter(getActivity());
        gridView.setAdapter(adapter);
        // Lets the grid ask this fragment to expand or collapse the app bar through setExpanded.
        gridView.setOnAppBarLayoutExpandedListener(this);

        // The adapter mode is set to match the listener chosen here: the single-select listener
        // calls selectSingle, the multi-select one toggleSelection.
        if (multiSelect) {
            gridView.setOnItemClickListener(multiSelectListener);
            adapter.setMultiSelect(true);
        } else {
            gridView.setOnItemClickListener(singleSelectListener);
            adapter.setMultiSelect(false);
        }

        adapter.notifyDataSetChanged();
        return rootView;
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.iv_back: // 返回上一页
                    getActivity().finish();
                    break;
                case R.id.iv_scale: // 改变图片缩放类型
                    // Zoom is reset first so the new scale type applies to an unzoomed image.
                    if (bigImageView.isZoomed()) { //兼容Matrix矩阵缩放后，恢复原状
                        bigImageView.resetZoom();
                    }
                    // Toggles between fitting the whole image inside the view and filling the view
                    // with cropping.
                    if (bigImageView.getScaleType() == ImageView.ScaleType.FIT_CENTER) {
                        bigImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    } else {
                        bigImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                    break;
                case R.id.toolbar_title:
                    // The menu is rebuilt from bucketNames on each tap, so buckets found by later
                    // reloads appear too.
                    PopupMenu popup = new PopupMenu(getActivity(), v);
                    for (String bucketName : bucketNames) {
                        // Every entry shares id 1, so the click handler identifies the bucket by
                        // its title alone.
                        popup.getMenu().add(Menu.NONE, 1, Menu.NONE, bucketName);
                    }
                    popup.show();
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            currentBucket = item.getTitle().toString();
                            // Choosing the bucket already shown in the title leaves the grid
                            // untouched.
                            if (currentBucket.equals(titleView.getText())) {
                                return false;
                            }
                            titleView.setText(currentBucket);
                            // For the PIC_07 label, filterByBucket is called only for its reset
                            // side effect, and then the full list is shown.
                            if (item.getTitle().equals(getString(R.string.PIC_07))) {
                                filterByBucket(getString(R.string.PIC_07), true);
                                adapter.setItems(allPhotos);
                            } else {
                                ArrayList<PhotoItem2> bucketItems = filterByBucket(currentBucket, true);
                                adapter.setItems(bucketItems);
                            }
                            // In single-select mode the first photo of the new list is selected
                            // and previewed, since the reset cleared the old selection.
                            if (multiSelect == false && adapter.getCount() > 0) {
                                adapter.selectFirstItem();
                                showPreview(adapter.getItem(0).getUri());
                                setExpanded(true);
                            }
                            // The scroll back to the top runs 300 ms after the new items are set.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    gridView.smoothScrollToPositionFromTop(0, 0);
                                }
                            }, 300);
                            return false;
                        }
                    });
                    break;
                case R.id.tv_done: // 完成（返回已选图片路径集合）
                    ArrayList<PhotoItem2> selects = adapter.getSelectedItems();// 已选择图片返回集合

                    //按照选择顺序返回路径
                    String[] all_path = new String[selects.size()];
                    for (int i = 0; i < all_path.length; i++) {
                        all_path[i] = selects.get(i).getUri().toString();
                    }
                    // An empty selection leaves the picker open and sets no result.
                    if (all_path.length < 1) {
                        return;
                    }
                    // The result holds Uri strings, such as the file URIs built in
                    // loadLocalPhotos, in the all_path extra.
                    Intent data = new Intent().putExtra("all_path", all_path);
                    getActivity().setResult(Activity.RESULT_OK, data);
                    getActivity().finish();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Clears Glide's memory cache and trims it before requesting a garbage collection.
        Glide.get(getContext()).clearMemory();
        Glide.get(getContext()).trimMemory(80);
        System.gc();
    }
}
