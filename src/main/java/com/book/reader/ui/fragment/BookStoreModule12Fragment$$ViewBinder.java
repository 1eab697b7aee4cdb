/*
 * Binds BookStoreModule12Fragment's two RecyclerView fields to their layout ids, failing if either
 * view is missing, and clears both fields on unbind.
 */
package com.book.reader.ui.fragment;

import butterknife.ButterKnife;

import com.book.reader.R;

public class BookStoreModule12Fragment$$ViewBinder<T extends com.book.reader.ui.fragment.BookStoreModule12Fragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // castView casts each found view to the field's RecyclerView type.
    target.rvTop12 = finder.castView(finder.findRequiredView(source, R.id.rv_book_store_module_12_top, "field 'rvTop12'"), R.id.rv_book_store_module_12_top, "field 'rvTop12'");
    target.rvBottom12 = finder.castView(finder.findRequiredView(source, R.id.rv_book_store_module_12_bottom, "field 'rvBottom12'"), R.id.rv_book_store_module_12_bottom, "field 'rvBottom12'");
  }

  @Override
  public void unbind(T target) {
    target.rvTop12 = null;
    target.rvBottom12 = null;
  }
}
