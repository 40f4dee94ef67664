// Stand-in for the QingTing SDK's WeeklySchedule (missing from the tree): a live channel's programs
// by day of week ("1".."7").
package fm.qingting.qtsdk.entity;

import java.util.HashMap;
import java.util.List;

public class WeeklySchedule extends HashMap<String, List<ProgramInfo>> {
}
