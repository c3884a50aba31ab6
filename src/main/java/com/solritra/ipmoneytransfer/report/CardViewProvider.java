/*
 * Lets IPMTReport's CardShadow resize card shadows without knowing the adapter's class. getCount
 * bounds the positions it asks for.
 */
package com.solritra.ipmoneytransfer.report;

import androidx.cardview.widget.CardView;

/**
 * A pager adapter whose pages are cards: the card at a position (null when it is not on screen)
 * and the cards' resting elevation.
 */
public interface CardViewProvider {

    float getCardElevation();

    CardView getCardView(int position);

    int getCount();
}
