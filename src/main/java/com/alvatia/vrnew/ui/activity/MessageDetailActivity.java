/*
 * Shows one message passed in by the caller: initData reads the serialized bean from the "bean"
 * extra, and showMessage writes its title, creation time and content into the bound text views.
 */
package com.alvatia.vrnew.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.TempEntity.SystemMessageListBean;
import com.alvatia.vrnew.ui.base.BaseActivity;

/**
 * 消息详情
 */
public class MessageDetailActivity extends BaseActivity {

    @Bind(R.id.msg_detail_back)
    ImageView iv_back;
    @Bind(R.id.msg_detail_title)
    TextView msg_title;
    @Bind(R.id.msg_detail_create_time)
    TextView msg_time;
    @Bind(R.id.msg_detail_source)
    TextView msg_source;
    @Bind(R.id.msg_detail_content)
    TextView msg_content;

    SystemMessageListBean.ReturnDataBean message;

    @OnClick(R.id.msg_detail_back)
    public void backClick() {
        finish();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        setContentView(R.layout.activity_message_detail);
        // With no "bean" extra the value is null, and showMessage returns early, leaving the views
        // as laid out.
        message = (SystemMessageListBean.ReturnDataBean) getIntent().getSerializableExtra("bean");
        showMessage(message);
    }

    public void showMessage(SystemMessageListBean.ReturnDataBean message) {
        if (message == null) {
            return;
        }

        // Concatenating with "" turns each value into text, so a null field shows as the word
        // null.
        msg_title.setText("" + message.getTitle());
        msg_time.setText("" + message.getCreate_time());
        msg_content.setText("" + message.getContent());
    }

}
