package com.nordenex.vshopbuyer.Index.VideoPage;

import com.nordenex.vshopbuyer.Index.cart.CartListFragment;
import com.nordenex.vshopbuyer.login.LoginFragment;

/**
 * Login result for the cart button: opens the cart list.
 */
class CartLoginCallback implements LoginFragment.LoginListener
{
	final CartClickListener owner;

	CartLoginCallback(CartClickListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onDelayedLogin() {
		// Reaches the video page through the click listener's owner and shows the cart list from
		// there.
		owner.owner.host.showFragment(new CartListFragment());
	}
}
