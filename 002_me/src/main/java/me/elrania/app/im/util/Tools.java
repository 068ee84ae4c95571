/*
 * Manages pages inside an Activity: two methods inflate a layout into a container after clearing
 * it, and the rest treat a Map keyed 0, 1, 2 and so on as a stack of LinearLayout pages. PutMap
 * pushes a page at index size and hides the one below, MoveMap pops the top and shows the page
 * under it, and ClearMapToFirst pops everything down to index 0. The index math uses map.size(),
 * so keys must stay contiguous from 0; a gap makes map.get return null and throws. The static maps
 * are shared, one per screen, across all callers.
 */
package me.elrania.app.im.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 帮助类
 * @className Tools
 *
 */
public final class Tools {

    public static Map<Integer, LinearLayout> WelcomeMap;// 欢迎界面
    public static Map<Integer, LinearLayout> LinkPhoneMap;
    public static Map<Integer, LinearLayout> ChatSettingMap;// 设置界面
    public static Map<Integer, LinearLayout> MoreSettingChatSettingsMap;// 设置界面
    public static Map<Integer, View> ChatEmojiMap;// 聊天表情
    public static Map<Integer, LinearLayout> PrivatePhoneBuyMap;// 购买私人号码页面
    public static Map<Integer, LinearLayout> CallTestMap;
    static{
        // The fields have no initializers, so every check passes and each map is created once when
        // the class loads.
        if (WelcomeMap == null)
            WelcomeMap = new HashMap<Integer, LinearLayout>();
        if (LinkPhoneMap == null)
            LinkPhoneMap = new HashMap<Integer, LinearLayout>();
        if (ChatSettingMap == null)
            ChatSettingMap = new HashMap<Integer, LinearLayout>();
        if (MoreSettingChatSettingsMap == null)
            MoreSettingChatSettingsMap = new HashMap<Integer, LinearLayout>();
        if (ChatEmojiMap == null)
            ChatEmojiMap = new HashMap<Integer, View>();
        if (PrivatePhoneBuyMap == null)
            PrivatePhoneBuyMap = new HashMap<Integer, LinearLayout>();
        if (CallTestMap == null)
            CallTestMap = new HashMap<Integer, LinearLayout>();
    }

    /**
     * 向指定容器中添加一个指定的界面
     *
     * @param context
     *            上下文对象
     * @param containerId
     *            装载容器的id
     * @param layoutId
     *            将要被添加的界面id
     * @return 返回容器
     */
    public static ViewGroup AddPageView(Activity context, int containerId, int layoutId) {
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup container = null;
        // If the id is not in the Activity's current layout this is null, nothing is inflated and
        // null is returned.
        container  = (ViewGroup) context.findViewById(containerId);

        if (inflater != null && container != null) {
            // Inflating with a null root drops the XML root's layout params, which is why explicit
            // MATCH_PARENT params are supplied on the next lines.
            View view = inflater.inflate(layoutId, null);
            // Clearing first leaves the new page as the container's only child.
            container.removeAllViews();
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            container.setVisibility(View.VISIBLE);

        }
        return container;
    }
    /**
     * 向指定容器中添加一个指定的界面
     *
     * @param context
     *            上下文对象
     * @return 返回添加的界面
     */
    public static View AddViewToLayout(Activity context, int layoutId,ViewGroup layout) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = null;
        if (inflater != null) {
            view = inflater.inflate(layoutId, null);
            // The layout argument must not be null; its old children are replaced by the new view
            // sized WRAP_CONTENT.
            layout.removeAllViews();
            layout.addView(view,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.setVisibility(View.VISIBLE);
            return view;
        }
        return null;
    }

    public static LinearLayout ClearMapToFirst(Map<Integer, LinearLayout> map, Activity context) {
        int count = map.size();
        // With three pages at keys 0, 1, 2, n runs 3 then 2, hiding and removing key 2 and then
        // key 1, leaving only key 0.
        for (int n = count; n > 1; n--) {

            int lastIndex = n - 1;// 上一页索引号

            map.get(lastIndex).setVisibility(View.GONE);
            map.remove(lastIndex);

        }
        LinearLayout layout = map.get(0);
        // The page is looked up again by id so the instance made visible is the one attached to
        // this Activity; an empty map makes layout null and throws here.
        layout = (LinearLayout) context.findViewById(layout.getId());
        layout.setVisibility(View.VISIBLE);
        return layout;
    }
    public static LinearLayout MoveMap(Map<Integer, LinearLayout> map, LinearLayout layout, Activity context) {
        int count = map.size();

        // With zero or one page there is nothing below to reveal, so the given layout is returned
        // as is.
        if (count < 2) {
            return layout;
        } else {
            // For count 3 this hides key 2, shows key 1, removes key 2 and returns the page at key
            // 1.
            int lastIndex = count - 1;// 上一页索引号

            // 隐藏移除的前view
            LinearLayout lastlayout = map.get(lastIndex);
            lastlayout = (LinearLayout) context.findViewById(lastlayout.getId());

            lastlayout.setVisibility(View.GONE);

            // 显示移动后的前view
            LinearLayout selectlayout = map.get(count - 2);
            selectlayout = (LinearLayout) context.findViewById(selectlayout.getId());
            selectlayout.setVisibility(View.VISIBLE);

            map.remove(lastIndex);
            return selectlayout;
        }
    }
    public static void PutMap(Map<Integer, LinearLayout> map, LinearLayout layout) {
        int mapCount=0;
        // The loop only counts up to map.size(), so mapCount ends equal to the size; with pages at
        // keys 0 and 1 the new page goes in at key 2.
        for (int i = 0; i < map.size(); i++) {
            mapCount++;
        }
        map.put(mapCount, layout);

        // The first page has nothing beneath it to hide.
        if (mapCount > 0)
            map.get(mapCount - 1).setVisibility(View.GONE);
        map.get(mapCount).setVisibility(View.VISIBLE);
    }

    public static void PutMapInFirst(Map<Integer, LinearLayout> map, LinearLayout layout) {
        // Replaces whatever is at key 0 without touching visibility; on an empty map this sets the
        // base page that a later PutMap stacks on at key 1.
        map.put(0, layout);
    }
}
