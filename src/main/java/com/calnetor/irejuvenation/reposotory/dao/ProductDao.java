/*
 * Declares Room reads for the ARJProduct table on top of the shared BaseDao writes. IDs above
 * CUSTOM_ID_SHIFT count as custom products and the rest as default, and the max and custom queries
 * build their SQL from that constant.
 */
package com.calnetor.irejuvenation.reposotory.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.calnetor.irejuvenation.datamodel.ARJProduct;
import com.calnetor.irejuvenation.datamodel.ARJProductType;

import java.util.List;

@Dao
public interface ProductDao extends BaseDao<ARJProduct> {

    /**
     * Boundary between the ID ranges: 1000000 itself is a default ID, and anything greater is
     * custom; the same number appears in LaboratoryDao_Impl.
     */
    long CUSTOM_ID_SHIFT = 1000000L;

    @Query("SELECT * FROM ARJProduct WHERE arjProductId = :id LIMIT 1")
    ARJProduct load(String id);

    @Query("SELECT count(*) FROM ARJProduct")
    int count();

    @Query("SELECT * FROM ARJProduct")
    List<ARJProduct> loadAllNow();

    @Query("SELECT * FROM ARJProduct WHERE name = :name")
    List<ARJProduct> getProductByName(String name);

    @Query("SELECT * FROM ARJProduct ")
    LiveData<List<ARJProduct>> loadAll();

    @Query("SELECT * FROM ARJProduct WHERE arjProductId = :id")
    LiveData<ARJProduct> loadLive(String id);

    /**
     * Builds one text per row as "name (laboritory) : cost", for example "Gel (Lab A) : 12", and
     * keeps rows containing the query anywhere in it; SQLite's LIKE ignores ASCII case there. A
     * NULL in any of the three columns makes the whole string NULL, so such rows never match.
     */
    @Query("SELECT * FROM ARJProduct WHERE (name || ' ' || " +
            "'(' ||  laboritory || ')' || ' ' || ':'  || ' '|| cost) " +
            "LIKE '%' || :query || '%' AND productType IN (:typeFilter)")
    LiveData<List<ARJProduct>> filterProducts(String query, ARJProductType... typeFilter);

    /**
     * The varargs become the IN list, so a product matches when its type equals any of the given
     * types.
     */
    @Query("SELECT * FROM ARJProduct WHERE productType IN (:typeFilter)")
    LiveData<List<ARJProduct>> getProductsByType(ARJProductType... typeFilter);

    /**
     * The constant is concatenated into the SQL text, so changing it changes these queries at
     * compile time.
     */
    @Query("SELECT max(arjProductId) FROM ARJProduct WHERE arjProductId <= "
            + CUSTOM_ID_SHIFT)
    long maxDefaultProductId();

    @Query("SELECT max(arjProductId) FROM ARJProduct WHERE arjProductId > "
            + CUSTOM_ID_SHIFT)
    long maxCustomProductId();

    /**
     * Uses the strict greater-than, so an ID of exactly 1000000 is not returned as custom.
     */
    @Query("SELECT * FROM ARJProduct WHERE arjProductId > " + CUSTOM_ID_SHIFT)
    List<ARJProduct> getCustomProducts();

}
