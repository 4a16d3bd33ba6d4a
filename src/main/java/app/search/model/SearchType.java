package app.search.model;

/**
 * Where a search keyword came from: typed (DEFAULT), a hot word, the history or a related word.
 */
public enum SearchType {
    DEFAULT, RECOMMEND, HISTORY, RELATED
}
