/*
 * Stand-in for Baidu's map search SDK (com.baidu.mapapi.search), which no registry serves: the
 * outcome of a search (error NO_ERROR when it found something).
 */
package com.baidu.mapapi.search.core;

public class SearchResult {

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
