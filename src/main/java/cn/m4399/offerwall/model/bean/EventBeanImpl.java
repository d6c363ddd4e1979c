/*
 * Concrete IEventBean that stores the bean and message set on it. The stub's transactions read and
 * write these two fields.
 */
package cn.m4399.offerwall.model.bean;

public class EventBeanImpl extends EventBeanStub {

	private EventBean bean;
	private String message;

	@Override
	public EventBean getBean() {
		return bean;
	}

	@Override
	public void setBean(EventBean bean) {
		this.bean = bean;
	}

	@Override
	public void setMessage(String msg) {
		this.message = msg;
	}

	@Override
	public String getMessage() {
		return message;
	}
}
