/*
 * RecyclerView adapter for a list of TocElements. Each holder is inflated from toc_list_element
 * and gets its views through ButterKnife. At creation it also registers its author TextView with
 * the ThemeManager for an accent background color. The adapter records every holder, so
 * releaseHolders can unregister them all. Binding fills the type-prefixed description, the author,
 * an optional thumbnail and a page label, and installs a TocElementClickListener that reports the
 * element to the optional TocAdapterListener.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.data.model.ThemeManager;
import com.ralsavia.paperlitsp.model.TocElement;

import java.util.ArrayList;
import java.util.List;

public class TableOfContentsAdapter extends RecyclerView.Adapter<TableOfContentsAdapter.TOCElementViewHolder> {
  private List<TocElement> elements;
  /**
   * Grows by one for each created holder and is emptied only by releaseHolders.
   */
  private List<com.ralsavia.paperlitsp.presentation.view.adapter.TableOfContentsAdapter.TOCElementViewHolder> holders =
      new ArrayList<TableOfContentsAdapter.TOCElementViewHolder>();

  /**
   * Package-private so each TOCElementViewHolder can bind and unbind its author view through it.
   */
  ThemeManager accentColorizer;

  /**
   * May remain null; TocElementClickListener checks it before each call.
   */
  TocAdapterListener elementClickListener;
  private final LayoutInflater inflater;

  public TableOfContentsAdapter(Context context, List<TocElement> elements,
      ThemeManager accentColorizer) {

    this.elements = elements;
    this.accentColorizer = accentColorizer;
    // The inflater comes from the constructor's context rather than from the parent passed to
    // onCreateViewHolder.
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  public void setElementClickListener(TocAdapterListener elementClickListener) {
    this.elementClickListener = elementClickListener;
  }

  @Override public TOCElementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = inflater.inflate(R.layout.toc_list_element, parent, false);
    TOCElementViewHolder holder = new TOCElementViewHolder(this, v);
    // The holder is tracked so its theme listener can be removed later in releaseHolders.
    holders.add(holder);
    return holder;
  }

  @Override public void onBindViewHolder(TOCElementViewHolder holder, final int position) {
    final TocElement tocElement = elements.get(position);
    String type = tocElement.getType();
    // A null type becomes empty, so the text then starts with a space; for example, a null type
    // and the description Kickoff give " Kickoff".
    type = (type == null ? "" : type);
    final String description = tocElement.getDescription();
    // toUpperCase() uses the default locale; for example, type news with the description Match
    // report gives "NEWS Match report".
    holder.elementDescriptionTextView.setText(type.toUpperCase() + " " + description);
    holder.elementAuthorTextView.setText(tocElement.getAuthor());
    String thumbnailUrl = tocElement.getThumbnailUrl();
    // The previous bitmap is cleared first, so a recycled holder does not keep the earlier
    // element's image.
    holder.elementImage.setImageBitmap(null);
    if (!TextUtils.isEmpty(thumbnailUrl)) {
      holder.elementImage.setVisibility(View.VISIBLE);
      holder.elementImage.setImageURI(Uri.parse(thumbnailUrl));
    } else {
      // GONE rather than INVISIBLE, so a row without a thumbnail does not reserve the image's
      // space.
      holder.elementImage.setVisibility(View.GONE);
    }
    int page = tocElement.getPage();
    // A page of -1 marks an element with no page: the label keeps its space but is emptied. Any
    // other value, such as 7, shows "Page 7".
    holder.elementLinkTextView.setVisibility(page == -1 ? View.INVISIBLE : View.VISIBLE);
    holder.elementLinkTextView.setText(page == -1 ? "" : "Page " + page);
    // A new listener on each bind captures the current element, so a click on a recycled row
    // reports what the row now shows.
    holder.itemView.setOnClickListener(new TocElementClickListener(this, tocElement));
  }

  @Override public int getItemCount() {
    return elements.size();
  }

  public void setElements(List<TocElement> elements) {
    this.elements = elements;
    // Swaps the list and redraws every row, unlike leaving the old size and contents cached.
    notifyDataSetChanged();
  }

  // Detaches every created holder from the accent color updates
  public void releaseHolders() {
    // Clearing the list afterwards means a second call does nothing, and holders created later are
    // tracked afresh.
    for (com.ralsavia.paperlitsp.presentation.view.adapter.TableOfContentsAdapter.TOCElementViewHolder holder : holders) {
      holder.release();
    }
    holders.clear();
  }

  public static class TOCElementViewHolder extends RecyclerView.ViewHolder {

    final TableOfContentsAdapter adapter;

    @InjectView(R.id.toc_list_element_image) ImageView elementImage;
    @InjectView(R.id.toc_list_element_description) TextView elementDescriptionTextView;
    @InjectView(R.id.toc_list_element_author) TextView elementAuthorTextView;
    @InjectView(R.id.toc_list_element_link) TextView elementLinkTextView;

    public TOCElementViewHolder(TableOfContentsAdapter adapter, View v) {
      super(v);
      this.adapter = adapter;
      // Must run before the theme binding below, because it fills elementAuthorTextView.
      ButterKnife.inject(this, v);

      // Registers the author view under the key_accent_background_color_1 key; release undoes this
      // through removeListeners.
      adapter.accentColorizer.bindBackgroundColor(R.string.key_accent_background_color_1, elementAuthorTextView);
    }

    public void release() {
      // Removes the ThemeManager listeners for this author view, undoing the constructor's
      // binding.
      adapter.accentColorizer.removeListeners(elementAuthorTextView);
    }
  }
}
