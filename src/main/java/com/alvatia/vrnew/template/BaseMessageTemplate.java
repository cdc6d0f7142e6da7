package com.alvatia.vrnew.template;

import android.view.View;
import android.view.ViewGroup;

/**
 * Live 消息模板基类</br>
 * 此接口定义了如何在消息模板中实现onBindviewHolder,与OnItemClickListener</br>
 * 与OnItemLongClickListener中要实现的内容</br>
 */
public interface BaseMessageTemplate<MessageContent> {
    /**
     * 构造消息展示模板</br>
     */
    public  View getView(View convertView, final int position, ViewGroup parent, LiveUIMessage data);


    /**
     * 点击监听</br>
     */
    public void onItemClick(View view , final int position, LiveUIMessage data);


    /**
     * 长按监听</br>
     */
    public void onItemLongClick(View view, final int position, LiveUIMessage data);

    /**
     * 回收消息模板</br>
     */
    public void destroyItem(ViewGroup container,Object object);

}
