package com.nordenex.vshopbuyer.Index.VideoPage;

import com.nordenex.vshopbuyer.Index.cart.CartListFragment;
import com.nordenex.vshopbuyer.login.LoginFragment;

/**
 * Login result for the share/cart button: opens the cart list.
 */
class LoginShareCallback implements LoginFragment.LoginListener
{
	final LoginShareListener owner;

	LoginShareCallback(LoginShareListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onDelayedLogin() {
		owner.owner.host.showFragment(new CartListFragment());
	}
}
