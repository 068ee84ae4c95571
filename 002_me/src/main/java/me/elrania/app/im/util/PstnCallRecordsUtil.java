/*
 * Filters in-memory lists of PSTN call records: GetCallRecordsList picks between returning the
 * list as given and a per-number filter, and RefreshCallRecordsListForDelete builds a copy without
 * a deleted record. The orderBy code decides which record field is compared with the phone number.
 * Every method either returns the input list itself or a new list; none of them changes the list
 * it was passed.
 */
package me.elrania.app.im.util;

import java.util.ArrayList;

import me.syvovik.app.im.datatype.PSTNCallRecord;
import me.syvovik.app.im.log.TZLog;

public class PstnCallRecordsUtil {
	public static final String tag = "PstnCallRecordsUtil";

	/**
	 * 这个函数负责获得*个电话号码的通话记录
	 * @param phoneNum	要查询的电话号码，为空时返回全部记录
	 * 
	 * @param allRecordList	所有的通话记录列表
	 * @return ArrayList<PSTNCallRecord>	 	返回通话记录列表数据
	 */
	public static ArrayList<PSTNCallRecord> GetCallRecordsList(String phoneNum, ArrayList<PSTNCallRecord> allRecordList, int orderBy)
	{
		// A null list gives null. A null or empty number returns the same list instance, not a
		// copy.
		if(allRecordList == null)
		{
			return null;
		}
		else if(phoneNum == null || "".equals(phoneNum))
		{
			return allRecordList;
		}
		else
		{
			return GetCallRecordsListForPhoneNum(phoneNum, allRecordList, orderBy);
		}
	}
	
	/**
	 * 获得跟某个号码的通话记录
	 */
	public static ArrayList<PSTNCallRecord> GetCallRecordsListForPhoneNum(String targetPhoneNum, ArrayList<PSTNCallRecord> allRecordList, int orderBy)
	{
		TZLog.d(tag, "GetCallRecordsListForPhoneNum phoneNumber = " + targetPhoneNum);
		ArrayList<PSTNCallRecord> mRecordList = new ArrayList<PSTNCallRecord>();
		for(PSTNCallRecord mPSTNCallRecord : allRecordList)
		{
			// For 0, every record is kept. For 1 to 3, records whose targetPhoneNum equals the
			// number are kept. For 4 and 6, records whose callerPhoneNumber equals it are kept.
			// Any other code (for example 5) matches nothing, so the result is an empty list.
			switch(orderBy)
			{
			case 0:
				mRecordList.add(mPSTNCallRecord);
				break;
			case 1:
			case 2:
			case 3:
				if(mPSTNCallRecord.targetPhoneNum.equals(targetPhoneNum))
				{
					mRecordList.add(mPSTNCallRecord);
				}
				break;					
			case 4:
			case 6:
				if(targetPhoneNum.equals(mPSTNCallRecord.callerPhoneNumber))
				{
					mRecordList.add(mPSTNCallRecord);
				}
				break;
			}
		}
		return mRecordList;
	}
	
	/**
	 * 删除某条通话记录之后重新刷新列表数据
	 */
	public static ArrayList<PSTNCallRecord> RefreshCallRecordsListForDelete(long currentRecordId,ArrayList<PSTNCallRecord> currentRecordsList)
	{
		// The work is done on a copy, so the caller's list is left as it was.
		ArrayList<PSTNCallRecord> mRecordList = new ArrayList<PSTNCallRecord>();
		mRecordList.addAll(currentRecordsList);
		for(int i=0;i<mRecordList.size();i++)
		{
			if(currentRecordId == mRecordList.get(i).transactionId)
			{
				mRecordList.remove(i);
				// After a removal, the next element has moved into index i, so stepping back makes
				// it get checked too. Every record with that id is removed: ids [5, 5, 7] with id
				// 5 give [7].
				i--;
			}
		}
		return mRecordList;
	}
}
