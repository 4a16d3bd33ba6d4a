/*
 * Opens the mall home from a push, goes to drug search, and checks that a search word lists only
 * matching drugs and that a word with no match shows the empty state.
 */
package com.jk.mall.ui.activity;

import static org.junit.Assert.assertTrue;

import com.jk.mall.MallFlowTest;
import com.jk.mall.R;

import org.junit.Test;

/** Mall home (push medicineshop) and the drug search it opens. */
public class MallSearchHomeActivityTest extends MallFlowTest {

    private MallSearchDrugActivity openSearch() {
        push("medicineshop");
        MallSearchHomeActivity home = next(MallSearchHomeActivity.class);
        // The home screen is ready once a category title is shown, and only then is the search bar
        // clicked.
        waitFor(home, "维生素矿物质");
        click(home, R.id.searchLL);
        return next(MallSearchDrugActivity.class);
    }

    private static void search(MallSearchDrugActivity search, String word) {
        // The word is set straight into the field and the search button is clicked, with no typing
        // events.
        search.searchEditText.setText(word);
        click(search, R.id.searchBT);
    }

    @Test
    public void aSearchWordListsTheMatchingDrugs() {
        MallSearchDrugActivity search = openSearch();
        search(search, "维生素");
        // The price of 维生素C片 marks that results have arrived. A drug without the word must not be
        // listed.
        waitFor(search, "￥6.80");
        assertTrue(texts(search).contains("维生素C片"));
        assertTrue(texts(search).toString(), !texts(search).contains("硝苯地平控释片"));
    }

    @Test
    public void aWordWithNoMatchShowsTheEmptyState() {
        MallSearchDrugActivity search = openSearch();
        search(search, "阿司匹林");
        waitFor(search, "没有找到相关商品");
    }
}
