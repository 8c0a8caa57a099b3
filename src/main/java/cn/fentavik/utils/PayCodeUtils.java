/*
 * Turns a numeric shop item index into the pay code, display name and price used by the purchase
 * flow. idxToPayCode chooses a code table from android_operator, which reads the SIM operator
 * string, and falls back to idxToSpecialPayCode when the operator is not recognised. All the
 * lookups share one key set: 1000 to 1005, 8, and the range 900 to 976, in which only the last
 * digit picks a tier. An index outside these keys yields an empty string or 0. The singleton also
 * holds the index of the item currently being bought.
 */
package cn.fentavik.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.alnelia.huanzhuang.NuanNuanAndroid;

public class PayCodeUtils {
	/**
	 * Created lazily by getInstance; the synchronized getter ensures that concurrent first calls
	 * build only one instance.
	 */
	static private PayCodeUtils instance = null;
	
	/**
	 * -1 means no item has been chosen yet; it changes only through setCurrentItemIdx.
	 */
	private int currentItemIdx = -1;
	
	static synchronized public PayCodeUtils getInstance()
	{
		if ( instance == null ) {
			instance = new PayCodeUtils();
		}
		
		return instance;
	}
	
	private PayCodeUtils() {}
		
	
	public void setCurrentItemIdx(int itemIdx) {
		currentItemIdx = itemIdx;
	}
	
	public int getCurrentItemIdx() {
		return currentItemIdx;
	}
	
	
	/**
	 * Gives an empty string for unknown indices, and also for range indices whose last digit is 0,
	 * 5, 7, 8 or 9.
	 */
	public String idxToPayCode(int itemIdx)
	{
		String payCode = "";
		
		int operator = android_operator();
		// Operators 1 and 3 use the same three-digit codes, while operator 2 uses codes with the
		// TOOL prefix; the three tables share their index keys.
		if (operator == 1)//移动
		{
			if ( itemIdx == 1000 ) {
				payCode = "006";
			}	
			else if ( itemIdx == 1001 ) {
				payCode = "010";
			}	
			else if ( itemIdx == 1002 ) {
				payCode = "006";
			}	
			else if ( itemIdx == 1003 ) {
				payCode = "007";
			}	
			else if ( itemIdx == 1004 ) {
				payCode = "008";
			}
			else if ( itemIdx == 1005 ) {
				payCode = "009";
			}
			else if ( itemIdx == 8 ) {
				payCode = "005";
			}
			else if ( itemIdx >= 900 && itemIdx <= 976 ) {
				// Only the last digit matters in this range: 934 gives 4 and 916 gives 6, so both
				// map to "004", while 905 gives 5 and matches no case, leaving "".
				int idx = itemIdx % 10;
				switch ( idx ) {
				case 1:
					payCode = "001";
					break;
				case 2:
					payCode = "002";
					break;
				case 3:
					payCode = "003";
					break;
				case 4:
				case 6:
					payCode = "004";
					break;
				default:
					break;
				}
			}
		}
		else if (operator == 2)//电信
		{
			if ( itemIdx == 1000 ) {
				payCode = "TOOL6";
			}	
			else if ( itemIdx == 1001 ) {
				payCode = "TOOL10";
			}	
			else if ( itemIdx == 1002 ) {
				payCode = "TOOL6";
			}	
			else if ( itemIdx == 1003 ) {
				payCode = "TOOL7";
			}	
			else if ( itemIdx == 1004 ) {
				payCode = "TOOL8";
			}
			else if ( itemIdx == 1005 ) {
				payCode = "TOOL9";
			}
			else if ( itemIdx == 8 ) {
				payCode = "TOOL5";
			}
			else if ( itemIdx >= 900 && itemIdx <= 976 ) {
				int idx = itemIdx % 10;
				switch ( idx ) {
				case 1:
					payCode = "TOOL1";
					break;
				case 2:
					payCode = "TOOL2";
					break;
				case 3:
					payCode = "TOOL3";
					break;
				case 4:
				case 6:
					payCode = "TOOL4";
					break;
				default:
					break;
				}
			}
		}
		else if (operator == 3)//联通
		{
			if ( itemIdx == 1000 ) {
				payCode = "006";
			}	
			else if ( itemIdx == 1001 ) {
				payCode = "010";
			}	
			else if ( itemIdx == 1002 ) {
				payCode = "006";
			}	
			else if ( itemIdx == 1003 ) {
				payCode = "007";
			}	
			else if ( itemIdx == 1004 ) {
				payCode = "008";
			}
			else if ( itemIdx == 1005 ) {
				payCode = "009";
			}
			else if ( itemIdx == 8 ) {
				payCode = "005";
			}
			else if ( itemIdx >= 900 && itemIdx <= 976 ) {
				int idx = itemIdx % 10;
				switch ( idx ) {
				case 1:
					payCode = "001";
					break;
				case 2:
					payCode = "002";
					break;
				case 3:
					payCode = "003";
					break;
				case 4:
				case 6:
					payCode = "004";
					break;
				default:
					break;
				}
			}
		}
		else{
			// Operator 0, a missing or unmatched SIM operator, gets the product-id style codes
			// instead.
			payCode = idxToSpecialPayCode(itemIdx);
		}
		
		
		return payCode;
	}
	
	public String idxToPayItemName(int itemIdx){
		String name = "";
		
		// The operator result is discarded; names are the same for every operator.
		android_operator();
		if ( itemIdx == 1000 ) {
			name = "惊喜抽一次";
		}	
		else if ( itemIdx == 1001 ) {
			name = "暖暖私服";
		}	
		else if ( itemIdx == 1002 ) {
			name = "惊喜抽一次";
		}	
		else if ( itemIdx == 1003 ) {
			name = "超值五连抽";
		}	
		else if ( itemIdx == 1004 ) {
			name = "12元礼包";
		}
		else if ( itemIdx == 1005 ) {
			name = "背景礼包";
		}
		else if ( itemIdx == 8 ) {
			name = "12元超折扣礼包";
		}
		else if ( itemIdx >= 900 && itemIdx <= 976 ) {
			int idx = itemIdx % 10;
			switch ( idx ) {
			case 1:
				name = "1元区";
				break;
			case 2:
				name = "2元区";
				break;
			case 3:
				name = "3元区";
				break;
			case 4:
			case 6:
				name = "6元区";
				break;
			default:
				break;
			}
		}
		
		return name;
	}
	
	/**
	 * These product ids are what QudaoUse compares against: iap05 (index 8) and iap09 (index 1005)
	 * are the items it treats as one-time gifts.
	 */
	public String idxToSpecialPayCode(int itemIdx)
	{
		String payCode = "";
		
		android_operator();
		
		if ( itemIdx == 1000 ) {
			payCode = "com.digiwill.huanzhuang.iap06";
		}	
		else if ( itemIdx == 1001 ) {
			payCode = "com.digiwill.huanzhuang.iap10";
		}	
		else if ( itemIdx == 1002 ) {
			payCode = "com.digiwill.huanzhuang.iap06";
		}	
		else if ( itemIdx == 1003 ) {
			payCode = "com.digiwill.huanzhuang.iap07";
		}	
		else if ( itemIdx == 1004 ) {
			payCode = "com.digiwill.huanzhuang.iap08";
		}
		else if ( itemIdx == 1005 ) {
			payCode = "com.digiwill.huanzhuang.iap09";
		}
		else if ( itemIdx == 8 ) {
			payCode = "com.digiwill.huanzhuang.iap05";
		}
		else if ( itemIdx >= 900 && itemIdx <= 976 ) {
			int idx = itemIdx % 10;
			switch ( idx ) {
			case 1:
				payCode = "com.digiwill.huanzhuang.iap01";
				break;
			case 2:
				payCode = "com.digiwill.huanzhuang.iap02";
				break;
			case 3:
				payCode = "com.digiwill.huanzhuang.iap03";
				break;
			case 4:
			case 6:
				payCode = "com.digiwill.huanzhuang.iap04";
				break;
			default:
				break;
			}
		}
		
		return payCode;
	}
	
	/**
	 * Prices are in whole units; idxToUnicomPrice returns the same values multiplied by 100.
	 */
	public int idxToPayPrice(int itemIdx)
	{
		int price = 0;
		if ( itemIdx == 1000 ) {
			price = 1;
		}	
		else if ( itemIdx == 1001 ) {
			price = 20;
		}	
		else if ( itemIdx == 1002 ) {
			price = 1;
		}	
		else if ( itemIdx == 1003 ) {
			price = 3;
		}	
		else if ( itemIdx == 1004 ) {
			price = 12;
		}
		else if ( itemIdx == 1005 ) {
			price = 5;
		}
		else if ( itemIdx == 8 ) {
			price = 12;
		}
		else if ( itemIdx >= 900 && itemIdx <= 976 ) {
			int idx = itemIdx % 10;
			switch ( idx ) {
			case 1:
				price = 1;
				break;
			case 2:
				price = 2;
				break;
			case 3:
				price = 3;
				break;
			case 4:
			case 6:
				price = 6;
				break;
			default:
				break;
			}
		}
		
		return price;
	}
	
	/**
	 * Same keys as idxToPayPrice, but in hundredths: index 1004 gives 12 there and 1200 here.
	 */
	public int idxToUnicomPrice(int itemIdx)
	{
		int price = 0;
		if ( itemIdx == 1000 ) {
			price = 100;
		}	
		else if ( itemIdx == 1001 ) {
			price = 2000;
		}	
		else if ( itemIdx == 1002 ) {
			price = 100;
		}	
		else if ( itemIdx == 1003 ) {
			price = 300;
		}	
		else if ( itemIdx == 1004 ) {
			price = 1200;
		}
		else if ( itemIdx == 1005 ) {
			price = 500;
		}
		else if ( itemIdx == 8 ) {
			price = 1200;
		}
		else if ( itemIdx >= 900 && itemIdx <= 976 ) {
			int idx = itemIdx % 10;
			switch ( idx ) {
			case 1:
				price = 100;
				break;
			case 2:
				price = 200;
				break;
			case 3:
				price = 300;
				break;
			case 4:
			case 6:
				price = 600;
				break;
			default:
				break;
			}
		}
		
		return price;
	}
	
	/**
	 * Needs NuanNuanAndroid.thiz to be set, because it is used to reach TelephonyManager.
	 */
	public int android_operator() {
		int operator = 0;

		TelephonyManager telephonyManager = (TelephonyManager) NuanNuanAndroid.thiz.getSystemService(Context.TELEPHONY_SERVICE);
		String simOperator = telephonyManager.getSimOperator();

		// Returns 0 when the operator string is null or matches none of the listed values.
		if (simOperator != null) {
			// Any of these four operator strings counts as operator 1.
			if (simOperator.equals("46000") || simOperator.equals("46002") || simOperator.equals("46007") || simOperator.equals("898600")) {
				operator = 1;// 中国移动
			} else if (simOperator.equals("46001")) {
				operator = 3;// 中国联通
			} else if (simOperator.equals("46003")) {
				operator = 2;// 中国电信
			}
		}
		return operator;
	}
}
