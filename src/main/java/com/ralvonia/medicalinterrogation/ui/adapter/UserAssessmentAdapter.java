/*
 * Shows user evaluations in a RecyclerView: a masked reviewer name, a date, the text, an avatar
 * chosen by sex and a row of stars. Long text starts collapsed to three lines. A layout listener
 * in each holder marks an item as needing the expand toggle when its collapsed text is ellipsized.
 * The toggle flips the item's show-all state and rebinds that row. Both the expand state and the
 * needs-toggle flag live on the data items rather than the holders, so they survive view
 * recycling. Data arrives through setAppraises or addAppraises, and both refresh the whole list.
 */
package com.ralvonia.medicalinterrogation.ui.adapter;

import android.content.res.Resources;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.net.model.AppraisesInfoList;

import app.message.util.TimeFormatter;
import g.w.imageloader.ImageRequest;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class UserAssessmentAdapter extends RecyclerView.Adapter<UserAssessmentAdapter.ViewHolder> {
    /**
     * Backing list; while it is null the adapter reports zero rows. addAppraises may adopt the
     * caller's own list here, so later appends also change that list.
     */
    private ArrayList<AppraisesInfoList.AppraisesInfo> appraises;

    @Override
    public int getItemCount() {
        return appraises == null ? 0 : appraises.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.user_evaluate_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        AppraisesInfoList.AppraisesInfo appraisesInfo = appraises.get(position);
        holder.tvUserName.setText(maskName(appraisesInfo.getCustomerName()));
        // createTime is parsed as a long and formatted as a slash-separated date.
        holder.tvEvaluateTime.setText(TimeFormatter.formatDateWithSlash(Long.valueOf(appraisesInfo.getCreateTime())));
        // When content is empty the view keeps its previous text; the layout listener's content
        // comparison then leaves this row alone.
        if (!TextUtils.isEmpty(appraisesInfo.getContent())) {
            holder.tvUserEvaluateWord.setText(appraisesInfo.getContent());
        }
        int headerResId = 0;
        // Only FEMALE selects the female avatar; every other sex value falls to the male one,
        // which is also the placeholder.
        switch (appraisesInfo.getSex()) {
            case FEMALE:
                headerResId = R.mipmap.evaluate_w;
                break;
            default:
                headerResId = R.mipmap.evaluate_m;
        }
        ImageRequest.with(holder.itemView.getContext()).errorResId(headerResId).placeholderResId(R.mipmap.evaluate_m).into(holder.ivUserHeaderImg);
        // Items the layout listener has not flagged stay at three lines with no toggle. Flagged
        // items show the toggle, labelled hide when expanded and all-article when collapsed.
        if (!appraisesInfo.isNeedShowAll()) {
            holder.tvUserEvaluateWord.setMaxLines(3);
            holder.tvShowAll.setVisibility(View.GONE);
        } else {
            holder.tvShowAll.setVisibility(View.VISIBLE);
            if (appraisesInfo.isShowAll()) {
                holder.tvUserEvaluateWord.setMaxLines(Integer.MAX_VALUE);
                holder.tvShowAll.setText(R.string.mi_hide);
            } else {
                holder.tvUserEvaluateWord.setMaxLines(3);
                holder.tvShowAll.setText(R.string.mi_all_article);
            }
        }
        Resources resources = holder.starContainer.getResources();
        // Expects at least five ImageView children in the star container. Stars below starNum are
        // filled and shown, and the rest get the empty icon and are hidden. So starNum 3 shows
        // three stars, and any value above five still shows five.
        for (int i = 0; i < 5; i++) {
            ImageView childAt = (ImageView) holder.starContainer.getChildAt(i);
            if (i < appraisesInfo.getStarNum()) {
                childAt.setImageDrawable(resources.getDrawable(R.mipmap.icon_star_fill));
                childAt.setVisibility(View.VISIBLE);
            } else {
                childAt.setImageDrawable(resources.getDrawable(R.mipmap.icon_star_unfill));
                childAt.setVisibility(View.GONE);
            }
        }
    }

    private boolean isNumeric(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        str = str.trim();
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    // Keeps only the first (and, for longer names, the last) character visible.
    private String maskName(String str) {
        StringBuilder nameBuilder = new StringBuilder();
        // Examples: null or empty gives "*", "a" and "ab" both give "a*", and "abcd" gives "a**d";
        // names longer than two always get exactly two stars in the middle.
        if (TextUtils.isEmpty(str)) {
            nameBuilder.append("*");
        } else if (str.length() <= 2) {
            nameBuilder.append(str.substring(0, 1));
            nameBuilder.append("*");
        } else {
            nameBuilder.append(str.substring(0, 1));
            nameBuilder.append("**");
            nameBuilder.append(str.substring(str.length() - 1, str.length()));
        }
        return nameBuilder.toString();
    }

    /**
     * A null list is ignored. The first list is adopted as it is, and later lists are appended to
     * it.
     */
    public void addAppraises(ArrayList<AppraisesInfoList.AppraisesInfo> appraisesInfoLists) {
        if (appraisesInfoLists == null) {
            return;
        }
        if (appraises == null) {
            appraises = appraisesInfoLists;
        } else {
            appraises.addAll(appraisesInfoLists);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the list outright; passing null leaves the adapter with no rows.
     */
    public void setAppraises(ArrayList<AppraisesInfoList.AppraisesInfo> appraises) {
        this.appraises = appraises;
        notifyDataSetChanged();
    }


    /**
     * Inner, non-static class, so the layout listener and showAll can read the adapter's current
     * list.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivUserHeaderImg)
        public ImageView ivUserHeaderImg;
        @BindView(R.id.tvUserName)
        public TextView tvUserName;
        @BindView(R.id.tvEvaluateTime)
        public TextView tvEvaluateTime;
        @BindView(R.id.tvUserEvaluateWord)
        public TextView tvUserEvaluateWord;
        @BindView(R.id.tv_show_all)
        public TextView tvShowAll;
        @BindView(R.id.ll_star_container)
        public LinearLayout starContainer;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Shows the expand toggle only when the collapsed text is ellipsized.
            tvUserEvaluateWord.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // An expanded row is never ellipsized, so measuring it here would clear
                    // needShowAll and hide the very toggle used to collapse it.
                    if (tvUserEvaluateWord.getMaxLines() == Integer.MAX_VALUE) {
                        return;
                    }
                    int adapterPosition = getAdapterPosition();
                    // Skips holders with no adapter position (-1) and positions past the end of
                    // the list, which can happen after the list is replaced.
                    if (adapterPosition == -1) {
                        return;
                    }
                    if (appraises.size() - 1 < adapterPosition) {
                        return;
                    }
                    AppraisesInfoList.AppraisesInfo appraisesInfo = appraises.get(getAdapterPosition());
                    // Measures only when the view shows this item's own text, so a layout left
                    // over from another item cannot set this item's flag.
                    if (!TextUtils.equals(appraisesInfo.getContent(), tvUserEvaluateWord.getText())) {
                        return;
                    }
                    Layout layout = tvUserEvaluateWord.getLayout();
                    // Reads the ellipsis count of the last laid-out line, or of line index
                    // maxLines when the layout has more lines than the limit; a positive count
                    // means the text was cut.
                    if (layout != null && layout.getLineCount() > 0
                            && layout.getEllipsisCount(layout.getLineCount() > tvUserEvaluateWord.getMaxLines() ? tvUserEvaluateWord.getMaxLines() : layout.getLineCount() - 1) > 0) {
                        // Stored on the item so that later binds show the toggle without measuring
                        // again.
                        appraisesInfo.setNeedShowAll(true);
                        tvShowAll.setVisibility(View.VISIBLE);
                    } else {
                        appraisesInfo.setNeedShowAll(false);
                        tvShowAll.setVisibility(View.GONE);
                    }
                }
            });
        }

        @OnClick(R.id.tv_show_all)
        public void showAll() {
            // Flips the item's expanded state and rebinds only that row; the rebind resets
            // maxLines and the toggle label from the new state.
            int position = getLayoutPosition();
            appraises.get(position).switchShowAll();
            UserAssessmentAdapter.this.notifyItemChanged(position);
        }
    }
}
