/*
 * Supplies fixed-length (TXT) export templates and narrows the padding and cut-type choices that
 * the table-based processor shows in its combo boxes. New templates start with an empty table
 * list, and each new detail gets fixed defaults for padding, cutting and length.
 */
package za.co.sb.admin.client.filemapper.view.processor.export;

import java.util.ArrayList;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import za.co.sb.admin.client.filemapper.view.export.EnumsForCbxs;
import za.co.sb.admin.client.filemapper.view.processor.FileMapperViewFormat;
import za.co.sb.core.client.components.combobox.SBI18NComboBoxValue;
import za.co.sb.core.filemapper.to.FileMapperExportDetailsTO;
import za.co.sb.core.filemapper.to.FixedLengthFileMapperExportTemplateTO;

/**
 * Adds and controls fixed length (TXT) specific components and logic in the UI.
 */
@SuppressWarnings("all")
public class FixedLengthViewProcessor extends TableViewProcessor<FixedLengthFileMapperExportTemplateTO> {

	@Override
	public FixedLengthFileMapperExportTemplateTO getNewTemplateTO() {
		FixedLengthFileMapperExportTemplateTO template = new FixedLengthFileMapperExportTemplateTO();

		// at the time the sub processor is initialized, the tables variable of
		// the template is initialized.
		template.setTables(new ArrayList<>());
		return template;
	}

	@Override
	public FileMapperViewFormat getFileType() {
		return FileMapperViewFormat.TXT;
	}

	@Override
	public ComboBoxModel<SBI18NComboBoxValue<String>> getPaddingTypeModel() {
		// Cross product of the repeat padding values and types, ordered by value first: for
		// example, 2 values and 3 types give 6 entries.
		Vector<SBI18NComboBoxValue<String>> paddingTypeModel = new Vector<>();
		// Every combination of repeat padding value and repeat padding type.
		for(EnumsForCbxs.PaddingValue paddingValue : EnumsForCbxs.PaddingValue.REPEAT_VALUES) {
			for(EnumsForCbxs.PaddingType paddingType : EnumsForCbxs.PaddingType.REPEAT_VALUES) {
				paddingTypeModel.add(getStringCbxValueForPaddingModel(paddingValue.getValue(), paddingType.getValue()));
			}
		}
		return new DefaultComboBoxModel<>(paddingTypeModel);
	}

	@Override
	public ComboBoxModel<SBI18NComboBoxValue<EnumsForCbxs.CutType>> getCutTypeModel() {
		Vector<SBI18NComboBoxValue<EnumsForCbxs.CutType>> cutTypeModel = new Vector<>();
		for(EnumsForCbxs.CutType cutType : EnumsForCbxs.CutType.values()) {
			// NONE is left out, so a fixed-length field can only be given one of the other cut
			// types.
			if(!EnumsForCbxs.CutType.NONE.equals(cutType)) {
				cutTypeModel.add(getEnumCbxValue(cutType));
			}
		}
		return new DefaultComboBoxModel<>(cutTypeModel);
	}

	@Override
	protected void initDetails(FileMapperExportDetailsTO details) {
		// Every new detail starts with no concat value, padding type 'L' filled with spaces, cut
		// type 'L' and a length of 20.
		details.setConcatValue(null);
		details.setPaddingType('L');
		details.setPaddingValue(' ');
		details.setCutType('L');
		details.setLength(20);
	}
}
