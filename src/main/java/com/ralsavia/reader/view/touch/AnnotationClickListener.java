/*
 * Steps through annotations whose URL passes PPUtilities.isNitfUrl by zooming the reader view onto
 * them. Each click first gathers the visible page views. It then zooms to the tapped or first
 * matching annotation, scrolls further down the one already selected, or moves to the next
 * annotation of the same section. When nothing is left it zooms back to 1. selectedAnnotation is
 * the state carried between clicks, and startPoint locates the page for the scroll and
 * next-annotation steps.
 */
package com.ralsavia.reader.view.touch;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.analytics.AnalyticsManager;
import com.ralsavia.reader.cache.Annotation;
import com.ralsavia.reader.cache.Issue;
import com.ralsavia.reader.cache.IssuePage;
import com.ralsavia.reader.config.SectionMap;
import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.view.PPReaderView;
import com.ralsavia.reader.view.PageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Onclick listener for annotation frames
 *
 */
public class AnnotationClickListener implements View.OnClickListener {
    private final PPReaderView readerView;
    private final Issue issue;
    /**
     * Kept by reference, so later changes the caller makes to this PointF are seen here, unlike
     * startPoint.
     */
    private final PointF touchPoint;
    /**
     * Null when nothing is focused. It is set only in showAnnotation and cleared by resetView and
     * reset.
     */
    private Annotation selectedAnnotation;
    private boolean enabled=true;
    /**
     * A copy of the touch point made at construction, so it keeps that position whatever later
     * happens to touchPoint.
     */
    private final PointF startPoint;

    public AnnotationClickListener(PointF touchPoint, PPReaderView readerView, Issue issue){
        super();    
        this.readerView = readerView;
        startPoint=new PointF(touchPoint.x, touchPoint.y);
        this.touchPoint = touchPoint;
        this.issue = issue;
    }

    @Override
    public void onClick(View view) {
        boolean isZoomed=readerView.isZoomed();
        List<PageView> pageViews=new ArrayList<PageView>();     
        //it is two pages spread
        if(readerView.isTwoPageSpread()) {      
            // Children are read at indexes pageNumber-1 and pageNumber. getChildAt returns null
            // for an index out of range, so a missing index just leaves that page out.
            PageView leftPageView=(PageView) readerView.getChildAt(readerView.getPageNumber()-1);                
            PageView rightPageView=(PageView) readerView.getChildAt(readerView.getPageNumber());
            if(leftPageView!=null) {
                pageViews.add(leftPageView);
            }
            if(rightPageView!=null) {
                pageViews.add(rightPageView);
            }
        }
        /* single page spread */
        else{
            PageView leftPageView=(PageView) readerView.getChildAt(readerView.getPageNumber()-1);
            if(leftPageView!=null){
                pageViews.add(leftPageView);
            }
        }   
       
        // With no page collected, or with the listener disabled, the click does nothing.
        if (!pageViews.isEmpty() && enabled) {
            if (isZoomed) {
                //if there is a selected annotation
                if (selectedAnnotation!=null) {
                    //the system try to go on the next part of the annotation
                    if (!goForward(selectedAnnotation)) {
                        moveToAnnotation(selectedAnnotation);
                    }
                } else {
                    //check if there is an annotation in point
                    Annotation annotation=readerView.getAnnotationAtPoint(touchPoint);
                    // With no selection, a tapped annotation is shown without animation. Otherwise
                    // the first matching annotation of the visible pages is chosen.
                    PageView page=readerView.getPageAtPoint(readerView, touchPoint);
                    
                    if(annotation!=null){
                        showAnnotation(page, annotation, false);
                    } else {
                        pickFirstAnnotation(pageViews);
                    }
                }
            } else {
                // At zoom 1 a click always starts over from the first matching annotation,
                // whatever was selected before.
                pickFirstAnnotation(pageViews);
            }   
            
            // Only selections with a matching URL are tracked, and the event takes its issue and
            // page index from the first collected page.
            if ((selectedAnnotation != null) && (PPUtilities.isNitfUrl(selectedAnnotation.getUrl()))) {
                IssuePage issuePage = pageViews.get(0).getPage();
                Issue pageIssue = issuePage.getIssue();

                AnalyticsManager.getInstance().trackMediaEvent(pageIssue.getPublicationId(),
                        pageIssue.getIssueId(), issuePage.getIndex(),
                        pageIssue.getThumbnailUrl(), pageIssue.getTitle(), selectedAnnotation.getUrl());
            }
        }
    }
            
    /**
     * 
     * @return
     *      true if it is scrolled to the next part of the annotation
     *      false otherwise
     */
    private boolean goForward(Annotation annotation) {
        boolean retVal=false;
        // The page is found from startPoint, not from the latest touch point.
        PointF touchPoint=new PointF(startPoint.x, startPoint.y);
        PageView pageView=readerView.getPageAtPoint(readerView, touchPoint);
        if(pageView!=null){
            Rect bounds=pageView.getAnnotationBounds(annotation);
            PointF offset = readerView.getOffset();
    
            /* bottom of the annotation in view coordinates */
            int bottom=(int) (bounds.bottom+offset.y);
            // Scrolls only when the annotation's bottom lies below the view's lower edge.
            retVal = (bottom > readerView.getHeight());
            if (retVal) {
                // The shift is the overflow plus a 10dp margin, capped at the view height minus
                // 100dp. For example, with dpToPx(100) as 100 and a height of 1000, a bottom of
                // 1300 gives 300+10=310. A bottom of 2500 gives 1500, which is capped to 900.
                final int MAX_SHIFT = readerView.getHeight() - ReaderApplication.dpToPx(100);
                int negativeShift = bottom - readerView.getHeight();
                if (negativeShift < MAX_SHIFT) {
                    final int SAFE_DISTANCE = ReaderApplication.dpToPx(10);
                    negativeShift += SAFE_DISTANCE;
                } else {
                    negativeShift = MAX_SHIFT;
                }
                // Lowering offset.y by the shift moves the content up to reveal more of the
                // annotation.
                PointF newOffset = new PointF(offset.x, offset.y - negativeShift);
                readerView.setOffset(newOffset, false, true, 200);
            }
        }
        return retVal;
    }
    
    private void moveToAnnotation(Annotation annotation) {
        PointF touchPoint=new PointF(startPoint.x, startPoint.y);
        PageView pageView=readerView.getPageAtPoint(readerView, touchPoint);    
        // Zoom is reset to 1 when no page lies at startPoint or when the section has no further
        // annotation.
        if(pageView==null || !findNextAnnotation(annotation, pageView)) {
            resetView();
        }   
    }
    
    /**
     * 
     * @return
     *      true if a next annotation was found
     *      false otherwise
     */
    private boolean findNextAnnotation(Annotation annotation, PageView pageView) {      
        boolean retVal=false;
        String url=annotation.getUrl();
        
        // A URL that fails isNitfUrl keeps an empty SectionMap and does not look up a section in
        // the issue.
        SectionMap sectionMap=new SectionMap();  
        if (PPUtilities.isNitfUrl(url)) {
             sectionMap = issue.getOrCreateSection(url);
        }
                  
        // The search starts on the page the section map files the annotation under. It walks
        // forward until a candidate is found or the issue's page count is reached.
        int startPage=sectionMap.findKey(annotation);
        int currentPage=startPage;
        Annotation nextAnnotation=null;
        do { 
            List<Annotation> annotations=sectionMap.getItems(currentPage);
            if(annotations!=null){
                int indexOfCurrentPageAnnotation=annotations.indexOf(annotation);  
                //if there is a next annotation
                if(indexOfCurrentPageAnnotation!=-1 && indexOfCurrentPageAnnotation+1 < annotations.size()) {
                    nextAnnotation=annotations.get(indexOfCurrentPageAnnotation+1);
                }
                //if there isn't an annotation before, so the first is picked up 
                if(indexOfCurrentPageAnnotation==-1) {
                    // On later pages the current annotation is not in the list, so that page's
                    // first annotation becomes the next one.
                    nextAnnotation=annotations.get(0);
                }
            }
            if (nextAnnotation==null) {
                currentPage++;
            }
        } while(nextAnnotation==null && currentPage<issue.getPageCount());
            
        if(nextAnnotation!=null) {
            //if page number is changed too, the system has to sets the startPoint 
            int startPoint=currentPage-startPage;
            //if the page has been changed, the startPoint x offset has been changed,
            //so the system has to sets the new page
            if(startPoint>0) {  
                // Shifting x by one page width per page moves the lookup point onto the target
                // page. For example, a start at x=300 with width 800 and two pages ahead looks at
                // x=1900.
                float x=this.startPoint.x+startPoint*pageView.getWidth();
                float y=this.startPoint.y;
                PointF newStartPoint=new PointF(x, y);      
                pageView=readerView.getPageAtPoint(readerView, newStartPoint);
            }           
            // When the next annotation is on the same page, the current page view is reused.
            showAnnotation(pageView, nextAnnotation, true);
            retVal=true;
        }        
        return retVal;
    }
     
    private void pickFirstAnnotation(List<PageView> pageViews) {
        boolean annotationFound=false;
        PageView foundedPage = null;
        Annotation annotation = null;
        // Pages are scanned in collection order, left before right, and the first annotation with
        // a matching URL wins. The flag also stops the outer loop.
        for (PageView pageView : pageViews) {
            ArrayList<Annotation> annotations=pageView.getAnnotations();
            if (!annotations.isEmpty()) {
                for (Annotation candidate : annotations) {
                    //if page is have an active annotation
                    if(PPUtilities.isNitfUrl(candidate.getUrl())) {
                        foundedPage=pageView;
                        annotation=candidate;
                        annotationFound=true;
                        break;
                    }                   
                }
            }
            if(annotationFound){
                break;
            }
        }
        // With no match both arguments are null, so showAnnotation zooms back to 1.
        showAnnotation(foundedPage, annotation, true);
    }
    
    private void showAnnotation(PageView pageView, Annotation annotation, boolean animated){
        if (annotation!=null && pageView!=null) {
            Rect annotationBounds=pageView.getAnnotationBounds(annotation);
            // Converts the page-relative bounds into reader view coordinates, in place, before
            // zooming.
            readerView.offsetDescendantRectToMyCoords(pageView, annotationBounds);                  
            RectF annotationRect=new RectF(annotationBounds.left, annotationBounds.top, annotationBounds.right, annotationBounds.bottom);
            readerView.zoomToRect(annotationRect, true, animated);
            selectedAnnotation=annotation;                 
        } else {
            // A null page or annotation clears the selection and zooms out.
            resetView();
        }   
    }
    
    private void resetView() {
        // Zooms back to scale 1 and drops the selection, so the next click starts from the first
        // annotation again.
        readerView.zoomToScale(1.0f, true, 200);
        selectedAnnotation=null;                    
    }
    
    /**
     * Clears the selection without changing the zoom, unlike resetView.
     */
    public void reset() {
        selectedAnnotation = null;
    }
    
    /**
     * Lets other code focus an annotation directly, with animation. Null arguments zoom out
     * instead.
     */
    public void focusAnnotation(Annotation annotation, PageView pageView) {
        showAnnotation(pageView, annotation, true);
    }
    
    /**
     * While disabled, onClick still collects the pages but acts on none of them.
     */
    public void setEnabled(boolean enabled){
        this.enabled=enabled;  
    }
    
}
