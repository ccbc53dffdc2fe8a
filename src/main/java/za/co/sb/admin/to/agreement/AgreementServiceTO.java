/*
 * Describes one service of an agreement with four plain String properties. Each one starts null
 * until it is set, and this class checks none of them. Name, module and group identify the
 * service.
 */
package za.co.sb.admin.to.agreement;

import za.co.sb.core.to.TransferObject;

/**
 * A banking service an agreement offers, with its attributes as one text.
 */
public class AgreementServiceTO extends TransferObject {

	private static final long serialVersionUID = 1L;

	private String serviceName;
	private String serviceModule;
	private String serviceGroup;
	/**
	 * All of the service's attributes are packed into a single String. Nothing here splits or
	 * parses it, so its layout is whatever the producer wrote.
	 */
	private String serviceAttributes;

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getServiceModule() {
		return serviceModule;
	}

	public void setServiceModule(String serviceModule) {
		this.serviceModule = serviceModule;
	}

	public String getServiceGroup() {
		return serviceGroup;
	}

	public void setServiceGroup(String serviceGroup) {
		this.serviceGroup = serviceGroup;
	}

	public String getServiceAttributes() {
		return serviceAttributes;
	}

	public void setServiceAttributes(String serviceAttributes) {
		this.serviceAttributes = serviceAttributes;
	}
}
