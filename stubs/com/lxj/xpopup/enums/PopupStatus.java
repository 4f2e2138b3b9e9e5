package com.lxj.xpopup.enums;

/** Stands in for XPopup's PopupStatus (com.lxj:xpopup, not served). */
public enum PopupStatus { Show, Dismiss, Dismissing }
