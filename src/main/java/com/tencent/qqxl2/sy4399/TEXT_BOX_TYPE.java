/*
 * Integer codes naming text box kinds; interface fields are implicitly static final.
 */
package com.tencent.qqxl2.sy4399;

interface TEXT_BOX_TYPE{
	int TEXT_BOX_NUMBER = 0;
	int TEXT_BOX_ALL= 1;
	int TEXT_BOX_PASSWORD = 2;
}
