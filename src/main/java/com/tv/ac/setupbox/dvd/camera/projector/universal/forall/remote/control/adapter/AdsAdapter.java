/*
 * Binds promoted-app rows, each showing a name and a Picasso-loaded image in a square box, and
 * opens the row's play URL with ACTION_VIEW when the image is tapped. The box size comes from the
 * static imageWidth. The first bound row measures its image layout once layout completes, and
 * resizeViews applies that width, while later rows reuse it directly. Rows stay invisible, with
 * the progress bar showing, until their image arrives.
 */
package com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.R;
import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.model.AdsModel;

import java.util.ArrayList;
import java.util.List;

public class AdsAdapter extends RecyclerView.Adapter<AdsAdapter.AdsViewHolder> {
    Context context;
    /**
     * Shared by every instance of this adapter; 0 means not yet measured, and it is only assigned
     * from a measured width, so rows shown later keep the first measurement.
     */
    public static int imageWidth;

    public AdsAdapter(Context context, List<AdsModel> ads) {
        this.context = context;
        this.ads = ads;
    }

    /**
     * This initializer runs before the constructor body, so the constructor's assignment always
     * replaces this empty list.
     */
    List<AdsModel> ads = new ArrayList<AdsModel>();


    @Override
    public void onBindViewHolder(final AdsViewHolder holder, final int position) {


        // Keeps RecyclerView from reusing this holder for another position while its layout
        // listener and image callback can still write to it.
        holder.setIsRecyclable(false);

        // Hidden until the image callback onSuccess() makes it visible.
        holder.adImageContainer.setVisibility(View.INVISIBLE);

        holder.appName.setText(ads.get(position).getName());

        // The width is measured once from the first laid-out row and shared by all rows
        if (imageWidth == 0) {
            // Every row bound before the first layout also sees 0 and adds its own listener; each
            // removes itself after its first call and writes its own measured width.
            holder.adImageLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // removeOnGlobalLayoutListener exists from API 16; older releases only have
                    // the deprecated removeGlobalOnLayoutListener.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        holder.adImageLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        //noinspection deprecation
                        holder.adImageLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    imageWidth = holder.adImageLayout.getMeasuredWidth();

                    resizeViews(holder);
                }
            });
        } else {
            resizeViews(holder);
        }
        Picasso.with(context).load(ads.get(position).getImgurl()).into(holder.adImage, new Callback() {
            @Override
            public void onSuccess() {
                System.gc();
                holder.adImageContainer.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.INVISIBLE);
                holder.appName.setVisibility(View.VISIBLE);
            }

            // Does nothing, so when this callback runs instead of onSuccess(), the container stays
            // invisible and the progress bar keeps showing.
            @Override
            public void onError() {

            }
        });
        holder.adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The context may not be an activity, and starting an activity from a non-activity
                // context needs FLAG_ACTIVITY_NEW_TASK.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ads.get(position).getPlayurl()))
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });

    }

    @Override
    public AdsAdapter.AdsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.splash_row_ad_data, parent, false);
        return new AdsAdapter.AdsViewHolder(view);
    }

    public class AdsViewHolder extends RecyclerView.ViewHolder {
        ImageView adImage;
        ImageView cornerIcon;
        RelativeLayout adImageContainer;
        TextView appName;
        RelativeLayout adImageLayout;
        ProgressBar progressBar;

        public AdsViewHolder(View itemView) {
            super(itemView);

            adImage = itemView.findViewById(R.id.iv_ad_image);
            adImageContainer = itemView.findViewById(R.id.fl_ad_image);
            cornerIcon = itemView.findViewById(R.id.iv_corner_ad);
            progressBar = itemView.findViewById(R.id.progressBar);
            appName = itemView.findViewById(R.id.tv_app_name);
            adImageLayout = itemView.findViewById(R.id.rll_ad_image);
        }
    }

    @Override
    public int getItemCount() {
        return ads.size();
    }

    /**
     * Makes the image box a square of side imageWidth and sizes the corner icon from it: for
     * imageWidth 360 the icon is 360/3.6 = 100 wide and 100*90/87 = 103.4, cut to 103, high.
     */
    private void resizeViews(AdsViewHolder holder) {
        holder.adImageContainer.getLayoutParams().height = imageWidth;
        holder.adImageContainer.getLayoutParams().width = imageWidth;
        holder.cornerIcon.getLayoutParams().height = (int) (imageWidth / 3.6 * 90 / 87);
        holder.cornerIcon.getLayoutParams().width = (int) (imageWidth / 3.6);
    }

}
