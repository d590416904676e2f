package com.calnetor.irejuvenation.ui.fragments.search;

import androidx.lifecycle.ViewModel;

import java.util.List;

/**
 * Keeps the last search result of the advanced search dialog, so a recreated screen shows it again.
 */
public class AdvancedSearchModel extends ViewModel {

    private List<SearchResult> searchResultList;

    public List<SearchResult> getSearchResultList() {
        return searchResultList;
    }

    public void setSearchResultList(List<SearchResult> searchResultList) {
        this.searchResultList = searchResultList;
    }
}
