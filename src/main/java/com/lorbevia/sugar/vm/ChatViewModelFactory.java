/*
 * Supplies ViewModelProvider with ChatViewModel instances built from this factory's sinceId; the
 * requested class is not consulted, so ask it only for ChatViewModel.
 */
package com.lorbevia.sugar.vm;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class ChatViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private long sinceId;

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        return (T) new ChatViewModel(sinceId);
    }
}
