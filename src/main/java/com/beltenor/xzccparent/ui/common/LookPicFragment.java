/*
 * Shows one image in a zoomable view. newInstance stores the path in the arguments and onCreate
 * reads it back. onActivityCreated has Glide download the image to a file, whose URI is handed to
 * SubsamplingScaleImageView. Keeping the path in the arguments bundle lets it survive recreation
 * of the fragment.
 */
package com.beltenor.xzccparent.ui.common;

import android.net.Uri;
import android.os.Bundle;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.beltenor.xzccparent.R;

import java.io.File;

import app.ui.contacts.BaseFragment;

public class LookPicFragment extends BaseFragment  {

    @BindView(R.id.iv_look_pic)
    SubsamplingScaleImageView ivLookPic;

    /**
     * Stays null when the fragment has no arguments.
     */
    private String path;

    private void initView() {
        // Glide downloads the source to a local file so the view can load it from a file URI. Only
        // the success callback is handled, so a failed download leaves the view empty.
        Glide.with(this).download(   path ).into(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(File resource, Transition<? super File> transition) {
                ivLookPic.setImage(ImageSource.uri(Uri.fromFile(resource)));
            }
        });
    }

    public static LookPicFragment newInstance(String path) {
        LookPicFragment fragment = new LookPicFragment();
        Bundle args = new Bundle();
        args.putString("path", path);
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    protected int  getLayoutId() {
        return R.layout.fragment_look_pic;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreate, so path is already read from the arguments.
        initView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            path = getArguments().getString("path");
        }
    }
}
