/*
 * Answers who the logged-in user is by reading the login record from AYiDBDao on every call. The
 * service id tells the service line, and the seller identity tells the user's status. With no
 * login record both read as 0, so every is* check returns false. The class is a lazily created
 * singleton that registers itself as the DAO's listener. ayiDbDel drops the instance, so the next
 * getInstance builds a new one.
 */
package com.ralsario.jz.ayi.utils;

import android.content.Context;

import com.ralsario.jz.ayi.db.AYiDBDao;
import com.ralsario.jz.ayi.interfaceclass.IUserPermission;

public class UserIdentity implements AYiDBDao.AYiDBDaoListener, IUserPermission,IUserPermission.IBaojiePower,IUserPermission.IBaomuPower,IUserPermission.IYuesaoPower {

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    private static volatile UserIdentity instance;
    private Context mContext;
    public int JIAZHENG = 101;
    public int YUESAO = 104;
    public int BAOMU = 105;

    /**
     * These are powers of two, but each check compares with ==, so a combined value such as 3
     * matches none of them.
     */
    public int SELLER_IDENTITY = 1;//哑属阿姨
    public int CLUE_IDENTITY = 2;//线索阿姨
    public int DIMISSION_IDENTITY = 4;//离职阿姨
    public int VISITOR_IDENTITY = 8;//访客
    public int BLACKLIST_IDENTITY = 16;//黑名单


    private UserIdentity(Context context) {
        mContext = context;
        AYiDBDao.getInstance(mContext).setaYiDBDaoListener(this);
    }

    /**
     * Only the context passed on the first call is kept; later callers' contexts are ignored until
     * ayiDbDel clears the instance.
     */
    public static UserIdentity getInstance(Context context) {
        if (instance == null) {
            synchronized (UserIdentity.class) {
                if (instance == null) {
                    instance = new UserIdentity(context);
                }
            }
        }
        return instance;
    }

    public interface PowerProcess {
        void onSuccess();
        void onFail();
    }

    @Override
    public int getServiceId() {
        int serviceId=0;
        // queryIsLogin runs again inside the branch, so each lookup queries the DAO twice.
        if(AYiDBDao.getInstance(mContext).queryIsLogin()!=null){
            serviceId=AYiDBDao.getInstance(mContext).queryIsLogin().getServiceId();
        }
        return serviceId;
    }

    @Override
    public int getIdentity() {
        int identity=0;
        if(AYiDBDao.getInstance(mContext).queryIsLogin()!=null){
            identity=AYiDBDao.getInstance(mContext).queryIsLogin().getSellerIdentity();
        }
        return identity;
    }

    public long getCustomId(){
        long customId=0;
        if(AYiDBDao.getInstance(mContext).queryIsLogin()!=null){
            customId=AYiDBDao.getInstance(mContext).queryIsLogin().getCustomId();
        }
        return customId;
    }

    /**
     * Example: seller identity 1 makes isSeller true, while 2 makes isClueSeller true and isSeller
     * false.
     */
    @Override
    public boolean isSeller() {
        if (getIdentity() ==SELLER_IDENTITY )
            return true;
        return false;
    }

    @Override
    public boolean isClueSeller() {
        if (getIdentity() ==CLUE_IDENTITY )
            return true;
        return false;
    }

    @Override
    public boolean isLeaveSeller() {
        if (getIdentity() ==DIMISSION_IDENTITY )
            return true;
        return false;
    }

    @Override
    public boolean isVisitor() {
        if (getIdentity() ==VISITOR_IDENTITY )
            return true;
        return false;
    }

    @Override
    public boolean isBlackList() {
        if (getIdentity() ==BLACKLIST_IDENTITY )
            return true;
        return false;
    }

    @Override
    public boolean isBaojie() {
        if (getServiceId() ==JIAZHENG )
            return true;
        return false;
    }

    @Override
    public boolean isYuesao() {
        if (getServiceId() ==YUESAO )
            return true;
        return false;
    }

    @Override
    public boolean isBaomu() {
        if (getServiceId() ==BAOMU )
            return true;
        return false;
    }

    @Override
    public boolean isBaojieNoSeller() {
        // Example: service id 105 with identity 2 gives isBaomuNoSeller and isBaomuClueSeller true
        // but isBaomuSeller false.
        if (isBaojie() &&  (!isSeller())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isBaojieSeller() {
        if (isBaojie() &&  (isSeller())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isBaomuNoSeller() {
        if (isBaomu() && (!isSeller())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isBaomuSeller() {
        if (isBaomu() && (isSeller())) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isBaomuClueSeller() {
        if (isBaomu() && (isClueSeller())) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isYuesaoNoSeller() {
        if (isYuesao() && (!isSeller())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isYuesaoSeller() {
        if (isYuesao() && (isSeller())) {
            return true;
        }
        return false;
    }

    @Override
    public void ayiDbDel() {
        // A fresh instance is built and registered on the next getInstance; an old reference still
        // answers, since it reads the DAO on each call.
        instance = null;
    }

}
