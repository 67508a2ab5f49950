/*
 * Orders column items by their screen string, read as two integers separated by an underscore.
 * Items compare first by the first number and then by the second.
 */
package com.ralsadex.project7.boss.common.base;

import org.apache.commons.lang3.StringUtils;
import com.ralsadex.project7.boss.program.column.valueobject.ColumnItem;

import java.util.Comparator;

public class ColumnItemsComparator implements Comparator<ColumnItem>{

	@Override
	public int compare(ColumnItem screen1, ColumnItem screen2) {
		int result = 1;
		String[]  s1 ;
		String[] s2;
		// A null item or an empty screen sorts first; two such items are equal.
		if(screen1 == null||StringUtils.isEmpty(screen1.getScreen())){
			return (screen2 == null||StringUtils.isEmpty(screen2.getScreen())) ? 0 : -1;
		}else if(screen2 == null||StringUtils.isEmpty(screen2.getScreen())){
			return result;
		}
		if(screen1 !=null && screen2 !=null && (!StringUtils.isEmpty(screen1.getScreen()) || !StringUtils.isEmpty(screen2.getScreen()))){
			// Each non-empty screen must start with a numeric part. When the first parts are
			// equal, a second numeric part is also needed: otherwise NumberFormatException or
			// ArrayIndexOutOfBoundsException is thrown.
			s1 = screen1.getScreen().split("_");
			s2 = screen2.getScreen().split("_");
			if(Integer.parseInt(s1[0]) > Integer.parseInt(s2[0])){
				result = 1;
		    }else if(Integer.parseInt(s1[0]) < Integer.parseInt(s2[0])){
		    	result = -1;
		    }else if(Integer.parseInt(s1[0]) == Integer.parseInt(s2[0])){
		    	// Parts compare as numbers, not text. For "1_5" against "1_10" the first parts are
		    	// equal, then 5 < 10, so the result is -1, where a string compare would put "10"
		    	// first.
		    	if(Integer.parseInt(s1[1]) > Integer.parseInt(s2[1])){
					result = 1;
			    }else if(Integer.parseInt(s1[1]) < Integer.parseInt(s2[1])){
			    	result = -1;
			    }else if(Integer.parseInt(s1[1]) == Integer.parseInt(s2[1])){
			    	result = 0;
			    }
		    }
	    }else{
	    	result = 0;
	    }
		return result;
	}

}
