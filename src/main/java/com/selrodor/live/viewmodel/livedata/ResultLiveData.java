package com.selrodor.live.viewmodel.livedata;

import androidx.lifecycle.MutableLiveData;

/**
 * LiveData that a repository posts its result to.
 */
public class ResultLiveData<T> extends MutableLiveData<T> {
}
