package union.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送别名设置
 * <p>
 * The app sets the alias "emp" + id or "ser" + id at login (action 2) and deletes it at logout
 * (action 3), so pushes reach the signed-in user.
 */
public class TagAliasOperatorHelper {

    /**
     * 设置别名
     */
    public static final int ACTION_SET = 2;
    /**
     * 删除别名
     */
    public static final int ACTION_DELETE = 3;

    private static TagAliasOperatorHelper instance;

    private Context context;

    private TagAliasOperatorHelper() {
    }

    public static synchronized TagAliasOperatorHelper getInstance() {
        if (instance == null) {
            instance = new TagAliasOperatorHelper();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * 执行别名操作，sequence 为操作的序号
     */
    public void handleAction(Context context, int sequence, TagAliasBean tagAliasBean) {
        if (context == null) {
            context = this.context;
        }
        if (!tagAliasBean.isAliasAction) {
            return;
        }
        switch (tagAliasBean.action) {
            case ACTION_SET:
                JPushInterface.setAlias(context, sequence, tagAliasBean.alias);
                break;
            case ACTION_DELETE:
                JPushInterface.deleteAlias(context, sequence);
                break;
            default:
                break;
        }
    }

    /**
     * 别名操作的参数
     */
    public static class TagAliasBean {
        public int action;
        public String alias;
        public boolean isAliasAction;
    }
}
