/*
 * Binds system message rows. Each row has one of two layouts: a report-result block when pushData
 * is present, or plain content otherwise. Visibility of the report lines, content, tip, dividers
 * and customer-service row is set from the item's fields. Tapping the row wraps its url in an
 * H5UrlBean, serializes it with Gson and passes it to H5JumpHandler.handleUrl. Tapping the service
 * row calls MeiQiaUtil.start.
 */
package com.fentavo.interevent;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.fentavo.commonlibrary.bean.H5UrlBean;
import com.fentavo.commonlibrary.bean.SystemMSgBean;
import com.fentavo.commonlibrary.util.MeiQiaUtil;

import java.util.List;

public class SystemMsgAdapter extends BaseQuickAdapter {

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // The adapter is raw, so every item must be a SystemMSgBean.ResultBean or this cast
        // throws.
        bindItem(baseViewHolder,(SystemMSgBean.ResultBean) o);
    }

    public SystemMsgAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    protected void bindItem(BaseViewHolder holder, SystemMSgBean.ResultBean resultBean) {
        // With pushData, the report block shows and plain content hides; without pushData, the
        // reverse.
        holder.setGone(R.id.reportMsgLL, resultBean.getPushData() == null);
        holder.setGone(R.id.tvReportRecordText, resultBean.getPushData() == null);
        holder.setGone(R.id.tvContent, resultBean.getPushData() != null);
        holder.setText(R.id.tvTitle, resultBean.getTitle() + "");//标题
        holder.setText(R.id.tvTimeLine, resultBean.getTimeline() + "");//时间线
        holder.setText(R.id.tvContent, resultBean.getContent() + "");//内容

        // A kefu value of 0 hides the service row. Its resulting visibility is read back below to
        // decide dividers.
        holder.setGone(R.id.reportKehuLL, resultBean.getKefu() == 0);
        LinearLayout reportKehuLL = holder.getView(R.id.reportKehuLL);
        if (resultBean.getPushData() != null) {
            holder.setText(R.id.tvReportTime, (resultBean.getPushData().getTime() != null ? ("举报时间：" + resultBean.getPushData().getTime() + "") : ""));
            holder.setText(R.id.tvReportObj, (resultBean.getPushData().getTargetObject() != null ? ("举报对象：" + resultBean.getPushData().getTargetObject()) : ""));
            holder.setText(R.id.tvReportResult, (resultBean.getPushData().getResult() != null ? ("审核结果：" + resultBean.getPushData().getResult()) : ""));
            holder.setText(R.id.tvReportWay, (resultBean.getPushData().getHandleType() != null ? ("处理方式：" + resultBean.getPushData().getHandleType()) : ""));
            holder.setText(R.id.tvReportRecordText, "感谢您对晴川健康绿色和谐的交友环境作出的贡献！感谢您的支持");
            holder.setText(R.id.tvTip, resultBean.getTips() + "");
            // The handling-way line shows only for successful reports. view_line1 is set here but
            // set again after the branch.
            holder.setGone(R.id.tvReportWay, !resultBean.getPushData().isIsSuccess());
            holder.setGone(R.id.view_line, true);
            holder.setGone(R.id.view_line1, resultBean.getPushData().isIsSuccess());
            holder.setGone(R.id.tvTip, resultBean.getKefu() == 0 || reportKehuLL.getVisibility() == View.VISIBLE);
        } else {
            holder.setText(R.id.tvTip, resultBean.getTips() + "");
            // For plain messages, the tip and its divider show only when the item has a url.
            holder.setGone(R.id.tvTip, TextUtils.isEmpty(resultBean.getUrl()));
            holder.setGone(R.id.view_line, TextUtils.isEmpty(resultBean.getUrl()));
        }
        // Final state for view_line1: shown only when kefu is non-zero and the service row is
        // visible.
        holder.setGone(R.id.view_line1, resultBean.getKefu() == 0 || reportKehuLL.getVisibility() != View.VISIBLE);
        reportKehuLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MeiQiaUtil.start(getContext());
            }
        });
        // Listeners are reset on every bind, so a recycled row acts on its current item. Gson's
        // default settings omit a null url, so handleUrl finds no "url" key and does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                H5UrlBean urlBean = new H5UrlBean();
                urlBean.setUrl(resultBean.getUrl());
                H5JumpHandler.handleUrl(new Gson().toJson(urlBean), getContext());
            }
        });

    }
}
