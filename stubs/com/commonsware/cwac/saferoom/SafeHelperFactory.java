/*
 * Stand-in for SafeRoom (com.commonsware.cwac.saferoom, not served on Maven Central): the
 * SQLCipher-backed open-helper factory. SQLCipher's native library cannot load on the JVM host, so
 * this hands every helper on to AndroidX's framework SQLite factory; the database is plain SQLite
 * and the passphrase is not applied.
 */
package com.commonsware.cwac.saferoom;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

public class SafeHelperFactory implements SupportSQLiteOpenHelper.Factory {
    private final FrameworkSQLiteOpenHelperFactory delegate = new FrameworkSQLiteOpenHelperFactory();

    public SafeHelperFactory(char[] passphrase) {
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return delegate.create(configuration);
    }
}
