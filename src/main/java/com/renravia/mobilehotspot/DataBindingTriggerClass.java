package com.renravia.mobilehotspot;

 /**
 * This is a class just for triggering Data binding generation. 
 */
public class DataBindingTriggerClass {}
