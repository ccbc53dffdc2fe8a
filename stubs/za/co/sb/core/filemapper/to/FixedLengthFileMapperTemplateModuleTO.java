/* Stand-in (stubs/) for the platform's module of a fixed-length (TXT) data file: a line range and where its lines split. */
package za.co.sb.core.filemapper.to;

import java.util.List;

public class FixedLengthFileMapperTemplateModuleTO extends TableFileMapperTemplateModuleTO {

	private static final long serialVersionUID = 1L;

	private List<FixedLengthFileMapperTemplateSplitTO> splits;

	public List<FixedLengthFileMapperTemplateSplitTO> getSplits() {
		return splits;
	}

	public void setSplits(List<FixedLengthFileMapperTemplateSplitTO> splits) {
		this.splits = splits;
	}
}
