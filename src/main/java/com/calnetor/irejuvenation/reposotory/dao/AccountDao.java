/*
 * Extends BaseDao for ARJAccount with one abstract method, getAccounts, returning a list of
 * accounts.
 */
package com.calnetor.irejuvenation.reposotory.dao;

import com.calnetor.irejuvenation.datamodel.ARJAccount;

import java.util.List;

public abstract class AccountDao implements BaseDao<ARJAccount> {
    public abstract List<ARJAccount> getAccounts();
}
