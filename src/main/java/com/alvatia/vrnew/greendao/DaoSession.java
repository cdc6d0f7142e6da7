package com.alvatia.vrnew.greendao;

import com.alvatia.vrnew.ui.video.entity.ListBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * greenDAO session holding the DAO of every entity (here only ListBean), in generator form.
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig listBeanDaoConfig;

    private final ListBeanDao listBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        listBeanDaoConfig = daoConfigMap.get(ListBeanDao.class).clone();
        listBeanDaoConfig.initIdentityScope(type);

        listBeanDao = new ListBeanDao(listBeanDaoConfig, this);

        registerDao(ListBean.class, listBeanDao);
    }

    /** Clears the identity scope (entity cache) of every DAO. */
    public void clear() {
        listBeanDaoConfig.clearIdentityScope();
    }

    public ListBeanDao getListBeanDao() {
        return listBeanDao;
    }

}
