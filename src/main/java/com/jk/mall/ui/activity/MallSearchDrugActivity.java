/*
 * Runs a drug search screen with a search box above a SearchDrugFragment hosted in R.id.container.
 * startMallSearchDrugActivity puts a keyword, a category id and a sort-search flag into the
 * intent. initViews copies these into the fragment's arguments and wires the box's listeners.
 * Typing is debounced and forwarded to the fragment as an entry keyword. An explicit search, from
 * the button or the IME action, hides the keyboard and hands the keyword to applyKeyword. Back
 * first asks the fragment to return to its entry view before leaving. The text-change subscription
 * made in initViews is released in onDestroy.
 */
package com.jk.mall.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvonia.ui.widget.SearchEditText;
import com.jk.mall.R;
import com.jk.mall.R2;
import com.jk.mall.ui.base.BaseActivity;
import com.jk.mall.view.MallSearchEditText;

import app.base.presenter.Presenter;
import app.search.model.SearchType;
import app.search.track.SearchTracker;
import app.util.KeyboardUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jakewharton.rxbinding.widget.RxTextView;
import mall.base.fragment.SearchDrugFragment;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class MallSearchDrugActivity extends BaseActivity {

  /**
   * These keys name both the intent extras and the fragment arguments, so the fragment reads the
   * same strings.
   */
  public static final String EXTRA_KEY_WORD = "extra_key_word";
  public static final String CATEGORY_ID = "CATEGORY_ID";

  @BindView(R2.id.searchEditText) public MallSearchEditText searchEditText;
  @BindView(R2.id.searchBT) public Button searchBT;
  private SearchDrugFragment searchDrugFragment;
  private String categoryId;
  /**
   * Starts from the intent's "IS_SORT_SEARCH" extra. When true, initViews calls
   * setImportable(false) and skips requestFocus. Every search() call resets it to false.
   */
  private boolean isSortSearch;
  private String mKeyWord;
  private Subscription textChangesSubscription;

  /**
   * 展示搜索药品的fragment
   */
  private void search() {
    // The reset happens before the empty check, so even a search with an empty box clears the sort
    // flag.
    setSortSearch(false);
    Editable editable = searchEditText.getText();
    String keyword = editable != null ? editable.toString() : null;
    if (TextUtils.isEmpty(keyword)) {
      return;
    }
    SearchTracker.trackSearchKeywordGysc(this, R.string.type_gysc,"用户输入");
    KeyboardUtils.hideSoftInput(this, searchEditText.getEditText());
    searchEditText.setImportable(false);
    // The fragment performs the actual search. This method only tracks the event, hides the
    // keyboard and sets the box state.
    searchDrugFragment.applyKeyword(keyword);
  }

  public static void startMallSearchDrugActivity(Activity activity, String keyword, String categoryId, boolean isSearch, int requestCode) {
    Intent intent = new Intent(activity, MallSearchDrugActivity.class);
    intent.putExtra(EXTRA_KEY_WORD, keyword);
    intent.putExtra(CATEGORY_ID, categoryId);
    intent.putExtra("IS_SORT_SEARCH",isSearch);
    activity.startActivityForResult(intent, requestCode);
  }

  /**
   * Called through the fragment's entry listener. Setting text here also feeds the debounced text
   * stream, so the fragment gets the keyword back through onSearchTextChanged about 200 ms later.
   */
  private void fillSearchText(String keyword, SearchType searchType) {
    searchEditText.setText(keyword);
    searchEditText.setImportable(false);
  }

  private void onSearchTextChanged(CharSequence sequence) {
    // An empty box turns the button into cancel, and searchOrFinish then finishes instead of
    // searching.
    if (TextUtils.isEmpty(sequence)) {
      this.searchBT.setText(R.string.mall_cancel);
    } else {
      this.searchBT.setText(R.string.mall_search);
    }
    String keyword = sequence != null ? sequence.toString() : null;
    // The fragment receives every debounced value, including an empty one after the box is
    // cleared.
    searchDrugFragment.updateEntryKeyword(keyword);
  }

  private void onSearchFocusChanged(View view, boolean hasFocus) {
    if (hasFocus) {
      SearchEditText editText = searchEditText;
      // Regaining focus with text present reopens the entry view so the user can edit the keyword.
      if (editText != null && !TextUtils.isEmpty(editText.getText())) {
        showEntryFragment();
      }
    }
  }

  private boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event) {
    // Returning true consumes the search action. Any other action, or an empty box, falls back to
    // default editor handling.
    if (actionId == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(searchEditText.getText())) {
      search();
      return true;
    }
    return false;
  }

  @Override
  public int getLayout() {
    return R.layout.mall_activity_search_drug;
  }

  @Override
  public void initViews() {
    mKeyWord = getIntent().getStringExtra(EXTRA_KEY_WORD);
    categoryId = getIntent().getStringExtra(CATEGORY_ID);

    searchEditText.setFocusable(true);

    // A screen restored after rotation already holds its fragment; it gets the listener again.
    Fragment restored = getSupportFragmentManager().findFragmentById(R.id.container);
    searchDrugFragment = restored instanceof SearchDrugFragment ? (SearchDrugFragment) restored : new SearchDrugFragment();
    searchDrugFragment.setEntryListener((keyword, searchType) -> {
      fillSearchText(keyword, searchType);
    });

    Bundle bundle =new Bundle();
    isSortSearch = getIntent().getBooleanExtra("IS_SORT_SEARCH",false);
    bundle.putBoolean("IS_SORT_SEARCH",isSortSearch);
    bundle.putString(EXTRA_KEY_WORD,mKeyWord);
    bundle.putString(CATEGORY_ID,categoryId);
    if(isSortSearch){
      searchEditText.setImportable(false);
    }
    // Only a fresh fragment gets arguments and is added. A restored one keeps its saved arguments
    // and is already attached, so adding it again would duplicate it.
    if (restored == null) {
      searchDrugFragment.setArguments(bundle);

      FragmentTransaction t = getSupportFragmentManager().beginTransaction();
      t.add(R.id.container, searchDrugFragment);
      t.commit();
    }

    // skip(1) drops the current-text value emitted on subscribe. debounce emits after 200 ms of
    // quiet, so typing "a", "ab", "abc" 100 ms apart yields one call with "abc". observeOn moves
    // it back to the main thread, because RxJava's debounce emits on its computation scheduler.
    textChangesSubscription = RxTextView.textChanges(searchEditText.getEditText())
        .skip(1)
        .debounce(200, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(sequence -> {
          onSearchTextChanged(sequence);
        });
    searchEditText.getEditText().setOnFocusChangeListener((view, hasFocus) -> {
      onSearchFocusChanged(view, hasFocus);
    });
    searchEditText.setOnEditorActionListener((v, a, e) -> {
      return onSearchEditorAction(v, a, e);
    });
    if(!isSortSearch) {
      searchEditText.requestFocus();
    }
    // This runs after the subscription, so an initial keyword also reaches the fragment through
    // onSearchTextChanged.
    if(!TextUtils.isEmpty(mKeyWord)) {
      searchEditText.setText(mKeyWord);
    }
  }

  public boolean isSortSearch() {
    return isSortSearch;
  }

  @OnClick(R2.id.ic_left)
  @Override
  public void onBackPressed() {
    // The fragment is consulted only when the box has text. If returnToEntryIfHidden reports true,
    // the screen stays open and the box is set importable again; otherwise the keyboard is hidden
    // and the activity closes.
    if (searchDrugFragment != null
        && !TextUtils.isEmpty(searchEditText.getText())
        && searchDrugFragment.returnToEntryIfHidden()) {
      searchEditText.setImportable(true);
    } else {
      KeyboardUtils.hideSoftInput(this, searchEditText.getEditText());
      super.onBackPressed();
    }
  }

  /**
   * The button doubles as cancel. An empty box closes the screen, and text triggers search().
   */
  @OnClick(R2.id.searchBT)
  public void searchOrFinish() {
    Editable editable = searchEditText.getEditText().getText();
    if (TextUtils.isEmpty(editable)) {
      KeyboardUtils.hideSoftInput(this, searchEditText.getEditText());
      finish();
    } else {
      search();
    }
  }

  public void setSortSearch(boolean sortSearch) {
    isSortSearch = sortSearch;
  }

  /**
   * If the fragment isn't created yet, this does nothing, and the box state is left unchanged.
   */
  public void showEntryFragment() {
    if (searchDrugFragment != null) {
      searchDrugFragment.showEntryFragment();
      if (searchEditText != null) {
        searchEditText.setImportable(true);
      }
    }
  }

  @Override
  public void onDestroy() {
    // Unsubscribing stops pending debounced emissions from touching views after the activity is
    // destroyed.
    if (textChangesSubscription != null) {
      textChangesSubscription.unsubscribe();
    }
    super.onDestroy();
  }

  @Override
  public Presenter getPresenter() {
    return null;
  }
}
