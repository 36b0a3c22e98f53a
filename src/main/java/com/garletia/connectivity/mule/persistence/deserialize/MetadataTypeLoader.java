/*
 * Rebuilds Mule MetadataType builders from a parsed tree of maps, lists and strings, keyed by
 * "type", "format" and annotation entries. The protected load stores two stacks in instance
 * fields, then either resolves an "@ref:" string through the ObjectTypeReferenceHandler or creates
 * a base builder with the root format and calls buildType. buildType pushes that builder and picks
 * a TypeDeserializer by the "type" name, swapping a string deserializer for a date one when a
 * format annotation asks for it. It passes itself to the deserializer so nested elements can come
 * back into buildType, and it pops its own stack entries before returning.
 */
package com.garletia.connectivity.mule.persistence.deserialize;

import com.garletia.connectivity.mule.persistence.deserialize.exception.MetadataDeserializingException;
import com.garletia.connectivity.mule.persistence.deserialize.type.MetadataTypeDeserializerProvider;
import com.garletia.connectivity.mule.persistence.deserialize.type.StringTypeDeserializer;
import com.garletia.connectivity.mule.persistence.deserialize.type.TypeDeserializer;
import com.garletia.connectivity.mule.persistence.deserialize.utils.MetadataTypeConstants;
import com.garletia.connectivity.mule.persistence.deserialize.utils.SerializerUtils;
import com.garletia.connectivity.mule.persistence.metadata.FormatAnnotation;
import com.garletia.connectivity.mule.persistence.metadata.MetadataFormatType;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.mule.metadata.api.builder.BaseTypeBuilder;
import org.mule.metadata.api.builder.TypeBuilder;
import org.mule.metadata.api.model.MetadataFormat;
import org.mule.metadata.api.model.MetadataType;

public class MetadataTypeLoader {

	private static final String MISSING_METADATA_FORMAT_ATTRIBUTE = "MetadataFormat object is malformed. '%s' property is required";
	private static final String UNSUPPORTED_METADATA_TYPE_FOUND = "Unsupported MetadataType '%s' found.";

	private final MetadataTypeDeserializerProvider typeDeserializerProvider;
	private final ObjectTypeReferenceHandler referenceHandler;
	/**
	 * Builders of the elements being built, with the current one on top; '#' references pick an
	 * enclosing builder from here by depth.
	 */
	private Deque<TypeBuilder<? extends MetadataType>> typeBuilderStack;
	/**
	 * Formats in force, with the top one inherited by any nested element that has no "format"
	 * entry of its own.
	 */
	private Deque<MetadataFormat> metadataFormatStack;

	public MetadataTypeLoader(ObjectTypeReferenceHandler referenceHandler) {
		this.referenceHandler = referenceHandler;
		this.typeDeserializerProvider = new MetadataTypeDeserializerProvider();
	}

	public Optional<MetadataType> load(Map<?, ?> typeObject) {
		// Builds the final type from the returned builder; an "@ref:" the handler cannot resolve
		// gives an empty Optional here.
		return load(typeObject, new ArrayDeque<>(), new ArrayDeque<>()).map(TypeBuilder::build);
	}

	protected Optional<TypeBuilder<? extends MetadataType>> load(Map<?, ?> typeObject,
			Deque<TypeBuilder<? extends MetadataType>> builderStack, Deque<MetadataFormat> formatStack) {
		try {
			// Each call replaces both stacks, so a nested call through this method starts from the
			// stacks it is handed.
			this.typeBuilderStack = builderStack;
			this.metadataFormatStack = formatStack;
			Object typeElement = typeObject.get("type");
			// A reference string short-circuits everything else: no format is read and neither
			// stack is touched.
			if (typeElement instanceof String && ((String) typeElement).startsWith("@ref:")) {
				return referenceHandler.readReference((String) typeElement);
			}

			MetadataFormat format = buildMetadataFormat(typeObject.get("format"));
			// The root format sits under every format pushed later, so buildType's peek always
			// finds one for the top-level element.
			metadataFormatStack.push(format);
			BaseTypeBuilder baseTypeBuilder = BaseTypeBuilder.create(format);

			return Optional.of(buildType(typeObject, baseTypeBuilder));
		} catch (Exception e) {
			throw new MetadataDeserializingException(e);
		}
	}

	/**
	 * Accepts either a type map or a '#' back-reference string, and pushes the builder first so
	 * '#' references inside this element can reach it.
	 */
	public TypeBuilder<?> buildType(Object metadataTypeElement, BaseTypeBuilder baseBuilder) {
		typeBuilderStack.push(baseBuilder);
		TypeBuilder<?> typeBuilder;

		if (metadataTypeElement instanceof Map<?, ?>) {
			Map<?, ?> typeObject = (Map<?, ?>) metadataTypeElement;

			MetadataFormat currentMetadataFormat = updateMetadataFormat(typeObject, baseBuilder,
					metadataFormatStack.peek());
			metadataFormatStack.push(currentMetadataFormat);

			String type = (String) typeObject.get("type");
			Optional<TypeDeserializer<?>> typeDeserializer = typeDeserializerProvider.get(type);

			if (typeDeserializer.isPresent()) {
				// Only string deserializers are ever replaced; every other type name keeps the
				// deserializer the provider returned.
				typeDeserializer = Optional.of(getLWDateCompatibleDeserializer(typeDeserializer.get(), typeObject));

				// Passing this lets the deserializer build child elements through buildType on the
				// same shared stacks.
				typeBuilder = typeDeserializer.get().buildType(typeObject, baseBuilder, this);
			} else {
				// Names the provider does not know are treated as references; if the handler
				// cannot resolve one either, the element is rejected.
				typeBuilder = referenceHandler.readReference(type).orElse(null);
				if (typeBuilder == null) {
					throw new MetadataDeserializingException(String.format(UNSUPPORTED_METADATA_TYPE_FOUND, type));
				}

			}
			// Restores the parent's format so the next sibling inherits the right one.
			metadataFormatStack.pop();
		} else if (metadataTypeElement instanceof String) {
			String typeReference = (String) metadataTypeElement;
			if (typeReference.startsWith("#")) {
				// A '#' path refers back to an enclosing builder; its depth selects the builder on the stack
				int startIndex = typeReference.split("/").length;
				// Example: "#" splits into one part, skips the current builder and returns its
				// parent, while "#/a" has two parts and returns the grandparent; a path deeper
				// than the stack throws NoSuchElementException.
				typeBuilder = typeBuilderStack.stream().skip(startIndex).findFirst().orElseThrow();
			} else {
				throw new MetadataDeserializingException(String.format(UNSUPPORTED_METADATA_TYPE_FOUND, typeReference));
			}
		} else {
			throw new IllegalStateException(
					"Cannot build type from " + metadataTypeElement.getClass().getName());
		}
		typeBuilderStack.pop();
		return typeBuilder;
	}

	private TypeDeserializer<?> getLWDateCompatibleDeserializer(TypeDeserializer<?> typeDeserializer,
																Map<?, ?> typeObject) {
		if (typeDeserializer instanceof StringTypeDeserializer) {
			return getFormatAnnotationCompatibleTypeDeserializer(typeObject).orElse(typeDeserializer);
		}
		return typeDeserializer;
	}

	private Optional<TypeDeserializer<?>> getFormatAnnotationCompatibleTypeDeserializer(Map<?, ?> typeObject) {
		// Takes any annotation named "format"; if several match, which one wins is not fixed.
		Optional<FormatAnnotation> formatAnnotation = SerializerUtils.getAnnotations(typeObject, true).stream()
				.filter(a -> "format".equals(a.getName())).map(FormatAnnotation.class::cast)
				.findAny();
		if (formatAnnotation.isPresent()) {
			String value = formatAnnotation.get().getValue();
			// DATE selects the "Date" deserializer and DATE_TIME selects "DateTime"; any other
			// format value keeps the string deserializer.
			switch (MetadataFormatType.fromValue(value)) {
				case DATE:
					return typeDeserializerProvider.get("Date");
				case DATE_TIME:
					return typeDeserializerProvider.get("DateTime");
				default:
					break;
			}
		}
		return Optional.empty();
	}

	private MetadataFormat updateMetadataFormat(Map<?, ?> typeObject, BaseTypeBuilder baseBuilder,
			MetadataFormat currentFormat) {
		MetadataFormat metadataFormat = currentFormat;
		if (typeObject.containsKey("format")) {
			Object formatJsonElement = typeObject.get("format");
			metadataFormat = buildMetadataFormat(formatJsonElement);
		}
		// The builder is given the format even when it is only inherited, so every level carries
		// an explicit format.
		baseBuilder.withFormat(metadataFormat);
		return metadataFormat;
	}

	private MetadataFormat buildMetadataFormat(Object formatElement) {
		MetadataFormat metadataFormat;
		// The map form needs "id" and a "validMimeTypes" list, while "label" may be left out and
		// stays null.
		if (formatElement instanceof Map<?, ?>) {
			Map<?, ?> formatObject = (Map<?, ?>) formatElement;
			List<String> validMimeTypesList = new ArrayList<>();
			String label = null;
			if (!formatObject.containsKey("id")) {
				throw new MetadataDeserializingException(
						String.format(MISSING_METADATA_FORMAT_ATTRIBUTE, "id"));
			}

			String id = (String) formatObject.get("id");

			if (formatObject.containsKey("label")) {
				label = (String) formatObject.get("label");
			}

			for (Object validMimeTypes : (List<?>) formatObject.get("validMimeTypes")) {
				validMimeTypesList.add((String) validMimeTypes);
			}

			metadataFormat = new MetadataFormat(label, id, validMimeTypesList.toArray(new String[0]));
		} else {
			String formatId = (String) formatElement;
			// The string form looks up a known format by id through a probe object; an unknown id
			// gives index -1, and get then throws IndexOutOfBoundsException.
			int formatIndex = MetadataTypeConstants.COMMON_METADATA_FORMATS
					.indexOf(new MetadataFormat("label", formatId, new String[0]));
			metadataFormat = MetadataTypeConstants.COMMON_METADATA_FORMATS.get(formatIndex);
		}
		return metadataFormat;
	}
}
