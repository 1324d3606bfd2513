/*
 * Orders records best first: higher score wins, and on a tie the shorter period wins. For scores
 * 90 and 80, right minus left gives 80 - 90 = -10, so 90 sorts first.
 */
package unnamed;

import cn.brameto.android.crazyestate.EstateApp;

import java.util.Comparator;

public class RecordComparator implements Comparator
{
	final EstateApp app;
	
	public RecordComparator(EstateApp app)
	{
		this.app = app;
	}
	
	public int compareScores(RecordInfo left, RecordInfo right)
	{
		if (right.score != left.score)
		{
			return (right.score - left.score);
		}
		else
		{
			return (left.period - right.period);
		}
	}
	
	@Override
	public int compare(Object leftObj, Object rightObj) 
	{
		return compareScores((RecordInfo)leftObj, (RecordInfo)rightObj);
	}
}
