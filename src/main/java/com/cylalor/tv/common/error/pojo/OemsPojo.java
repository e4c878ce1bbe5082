/*
 * Wraps a list of OemPojo entries so the whole list can be converted as a single object. The list
 * is stored by reference as given.
 */
package com.cylalor.tv.common.error.pojo;

import com.cylalor.tv.common.error.b.FastJsonConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据列表类
 */
public class  OemsPojo {
	private List<OemPojo> oemPojos;
	
	
	public List<OemPojo> getOemPojos() {
		return oemPojos;
	}
	public void setOemPojos(List<OemPojo> oemPojos) {
		this.oemPojos = oemPojos;
	}


	 /**
	  * Builds a one-entry list with sample values and prints what FastJsonConverter.toJson makes
	  * of it, as a manual check of the converted shape.
	  */
	 public static void main(String[] args) {
		 OemPojo oemPojo1=new OemPojo();
		 oemPojo1.setOemInfo("121212");
		 oemPojo1.setOemType("33333");
		 oemPojo1.setSubSys("sdsd");
		 List<OemPojo> oemPojos =new ArrayList<OemPojo>();
		 oemPojos.add(oemPojo1);
		 OemsPojo oemsPojo=new OemsPojo();
		 oemsPojo.setOemPojos(oemPojos);
		 FastJsonConverter converter =new FastJsonConverter();
		 System.out.println(converter.toJson(oemsPojo));
	}


}
